/*
 * Page navigation and chapter lookup for the reader; ContentView calls only getChapterTitle,
 * passing a page's chapter id and view offset.
 */
package com.valmera.evolvereader.ui.reader.page;

import com.valmera.core.NavPoint;

public interface IPageController {
    String getChapterTitle(String chapterId, int offsetToChapterStart);

    String getCurrentChapterId();

    NavPoint getCurrentNavPoint();

    void gotoNextPage(int offsetToCurrent);

    void gotoPreviousPage(int offsetToCurrent);

    boolean isFirstPage();

    boolean isFirstPage(int offsetToCurrent);

    boolean isLastPage();

    boolean isLastPage(int offsetToCurrent);

    void onReaderScrollForProgress(int offsetToTop);
}
