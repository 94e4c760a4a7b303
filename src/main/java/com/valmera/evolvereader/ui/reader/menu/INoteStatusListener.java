/*
 * Listener told whether the note feature was opened or closed.
 */
package com.valmera.evolvereader.ui.reader.menu;

public interface INoteStatusListener {
    void onChange(boolean isOpen);
}
