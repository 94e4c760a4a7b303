/*
 * Callback contract for touch gestures on a reader page; each method except cancellation receives
 * the view name, page coordinates and page number.
 */
package com.valmera.evolvereader.ui.reader;

public interface IGestureListener {
    void onClick(String viewName, float pageX, float pageY, int pageNo);
    void onStartSelection(String viewName, float pageX, float pageY, int pageNo);
    void onStartReviseSelection(String viewName, float pageX, float pageY, int pageNo);
    void onEndSelection(String viewName, float pageX, float pageY, int pageNo);
    /**
     * Cancellation carries only the page number, with no view or coordinates.
     */
    void onCancelSelection(int pageNo);
    void onStartLongPressAction(String viewName, float pageX, float pageY, int pageNo);
    void onTouchUpAction(String viewName, float pageX, float pageY, int pageNo);
    void onEndLongPressAction(String viewName, float pageX, float pageY, int pageNo);
    void onMoveSelection(String viewName, float pageX, float pageY, int pageNo);

}
