package com.valmera.evolvereader;

import androidx.databinding.BindingBuildInfo;

/**
 * Databinding trigger class.
 */
@BindingBuildInfo
public class DataBindingTriggerClass {
}
