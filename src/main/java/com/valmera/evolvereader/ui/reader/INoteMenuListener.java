/*
 * Actions for a note menu, where each action receives the same four arguments: the highlight, its
 * page index, an int named cfi and the current selection.
 */
package com.valmera.evolvereader.ui.reader;

import com.valmera.core.HighlightInfo;
import com.valmera.evolvereader.model.SelectionInfo;

public interface INoteMenuListener {

    void onCopyNoteClick(HighlightInfo highlightInfo, int pageIndex, int cfi, SelectionInfo selectionInfo);

    void onChangeStyleClick(HighlightInfo highlightInfo, int pageIndex, int cfi, SelectionInfo selectionInfo);

    void onEditNoteClick(HighlightInfo highlightInfo, int pageIndex, int cfi, SelectionInfo selectionInfo);

    void onDeleteNoteClick(HighlightInfo highlightInfo, int pageIndex, int cfi, SelectionInfo selectionInfo);
}
