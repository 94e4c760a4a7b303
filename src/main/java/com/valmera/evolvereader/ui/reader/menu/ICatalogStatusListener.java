/*
 * Callback reporting a catalog status change as a precision flag.
 */
package com.valmera.evolvereader.ui.reader.menu;

public interface ICatalogStatusListener {
    void onChange(boolean isPrecise);
}
