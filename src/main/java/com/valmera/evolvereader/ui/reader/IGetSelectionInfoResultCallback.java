/*
 * Receives the SelectionInfo answered for a getSelectionInfo request.
 */
package com.valmera.evolvereader.ui.reader;

import com.valmera.evolvereader.model.SelectionInfo;

public interface IGetSelectionInfoResultCallback {

    void selectionInfo(SelectionInfo selectionInfo);
}
