/*
 * Callback that receives a ReadingProgress once it has been obtained.
 */
package com.valmera.evolvereader.ui.reader.menu;

import com.valmera.evolvereader.model.ReadingProgress;

public interface IGetReadingProgressCallback {
    void finish(ReadingProgress readingProgress);
}
