/*
 * Actions for the option menu over a selection; each receives the highlight, integer x and y
 * coordinates and the selection, where the note menu instead passes a page index and cfi.
 */
package com.valmera.evolvereader.ui.reader;

import com.valmera.core.HighlightInfo;
import com.valmera.evolvereader.model.SelectionInfo;

public interface IOptionMenuListener {
    void onChangeStyleClick(HighlightInfo highlightInfo, int x, int y, SelectionInfo selectionInfo);

    void onMakeLineClick(HighlightInfo highlightInfo, int x, int y, SelectionInfo selectionInfo);

    void onDeleteLineClick(HighlightInfo highlightInfo, int x, int y, SelectionInfo selectionInfo);

    void onMakeCopyClick(HighlightInfo highlightInfo, int x, int y, SelectionInfo selectionInfo);

    void onMakeNoteClick(HighlightInfo highlightInfo, int x, int y, SelectionInfo selectionInfo);
}
