/*
 * Callback that hands a clicked BookMark to its listener.
 */
package com.valmera.evolvereader.ui.reader;

import com.valmera.core.BookMark;

public interface IBookMarkListener {
    void onClick(BookMark mark);
}
