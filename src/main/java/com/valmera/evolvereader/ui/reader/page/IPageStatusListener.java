/*
 * Receives each page ContentView.update fills, or null when filling fails.
 */
package com.valmera.evolvereader.ui.reader.page;

import com.valmera.core.Page;

public interface IPageStatusListener {
    void update(Page newPage);
}
