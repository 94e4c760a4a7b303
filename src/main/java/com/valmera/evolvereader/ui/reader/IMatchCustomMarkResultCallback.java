/*
 * Receives the list of custom marks found by a match request.
 */
package com.valmera.evolvereader.ui.reader;

import com.valmera.evolvereader.model.CustomMark;

import java.util.List;

public interface IMatchCustomMarkResultCallback {
    void matchFinish(List<CustomMark> customMarkList);
}
