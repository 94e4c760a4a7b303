/*
 * Central list of int tags naming reader actions, grouped by leading digit: page turns in the 10s,
 * layout in the 20s, navigation in the 30s, click and offset jumps in the 40s, touch events in the
 * 50s and TTS in the 70s.
 */
package com.valmera.evolvereader.ui.reader;

public class ReaderTagManager {
    public static final int TAG_GOTO_NEXT_PAGE = 10;
    public static final int TAG_GOTO_PRE_PAGE = 11;

    public static final int TAG_RELAYOUT = 20;
    public static final int TAG_REPAINT = 21;

    public static final int TAG_GOTO_NAVPOINT_NOMMON = 30;
    public static final int TAG_GOTO_NAVPOINT_DRAG_PROGRESS = 31;
    public static final int TAG_GOTO_BOOKMARK = 32;
    public static final int TAG_GOTO_NOTE = 33;

    public static final int TAG_GOTO_ONCLICK = 40;
    public static final int TAG_GOTO_OFFSET = 41;

    /**
     * Several names mirror IGestureListener callbacks, such as revise selection, touch up, and
     * long press start and end.
     */
    public static final int TAG_EVENT_ON_PRESS_START = 50;
    public static final int TAG_EVENT_ON_PRESS_MOVE = 51;
    public static final int TAG_EVENT_ON_PRESS_END = 52;
    public static final int TAG_EVENT_ON_CANCEL = 53;
    public static final int TAG_EVENT_ON_START_REVISE_SELECTION = 54;
    public static final int TAG_EVENT_ON_TOUCH_UP_ACTION = 55;
    public static final int TAG_EVENT_ON_START_LONG_PRESS_ACTION = 56;
    public static final int TAG_EVENT_ON_END_LONG_PRESS_ACTION = 57;

    public static final int TAG_TTS_SYNC = 70;
    public static final int TAG_TTS_FOLLOW = 71;
    public static final int TAG_TTS_HIGHLIGHT = 72;
    public static final int TAG_TTS_PAGE = 73;
    public static final int TAG_TTS_CATALOG_NAVPOINT = 74;
    public static final int TAG_TTS_SEEK = 75;


}
