/*
 * Matches custom marks by CSS class on a page, reporting through a listener.
 */
package com.valmera.evolvereader.ui.reader;

public interface IMatchCustomMarkCallback {
    void matchCustomMark(String cssClassName, int pageNo, IMatchCustomMarkResultCallback listener);
}
