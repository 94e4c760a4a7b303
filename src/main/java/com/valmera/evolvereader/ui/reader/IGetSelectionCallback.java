/*
 * Requests selection info, delivered through a result callback instead of returned.
 */
package com.valmera.evolvereader.ui.reader;

public interface IGetSelectionCallback {
    void getSelectionInfo(IGetSelectionInfoResultCallback resultCallback);
}
