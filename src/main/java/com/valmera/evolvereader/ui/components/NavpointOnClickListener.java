/*
 * Single-method callback that receives a NavPoint when one is clicked.
 */
package com.valmera.evolvereader.ui.components;

import com.valmera.core.NavPoint;

public interface NavpointOnClickListener {
    void onClick(NavPoint navPoint);
}
