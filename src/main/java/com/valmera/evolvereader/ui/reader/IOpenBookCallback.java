/*
 * Reports whether opening a book succeeded or failed, with no details.
 */
package com.valmera.evolvereader.ui.reader;

public interface IOpenBookCallback {
    void onSuccess();
    
    void onFailed();
}
