/*
 * Converts between core-library mark types and the app's models. A core BookMark becomes an app
 * BookMark carrying its chapter id and HTML offset, and app CustomMark objects become core
 * LineMark objects, one at a time or as an array.
 */
package com.valmera.evolvereader.utils;

import com.valmera.core.LineMark;
import com.valmera.evolvereader.model.BookMark;
import com.valmera.evolvereader.model.CustomMark;

import java.util.List;

public class ModelUtils {

    /**
     * Only the chapter id and HTML offset are carried over; a null input gives null.
     */
    public static BookMark convertCoreBookMark(com.valmera.core.BookMark coreBookMark) {
        if (coreBookMark == null) {
            return null;
        }
        BookMark model = new BookMark();
        model.setChapterId(coreBookMark.getChapterId());
        model.setOffSetInChapter(coreBookMark.getHtmlOffset());
        return model;
    }

    /**
     * Passes range, color, flags, stroke style and priority to the constructor and sets the night
     * color afterwards; customMark must not be null.
     */
    public static LineMark convertFromCustomMark(CustomMark customMark) {
        LineMark lineMark = new LineMark(customMark.getStartOffset(), customMark.getEndOffset(), customMark.getColor(), customMark.isNoteEnd(), customMark.isThick(), customMark.getStrokeStyle(), customMark.getPriority());
        lineMark.setNightColor(customMark.getNightColor());
        return lineMark;
    }

    /**
     * The array keeps the list's size and order, and null entries leave null slots at the same
     * index, so callers must skip them. A null or empty list yields an empty array, never null.
     */
    public static LineMark[] convertFromCustomMarks(List<CustomMark> customMarks) {
        if (customMarks == null || customMarks.isEmpty()) {
            return new LineMark[0];
        }
        LineMark[] lineMarks = new LineMark[customMarks.size()];
        for (int index = 0; index < customMarks.size(); index++) {
            CustomMark customMark = customMarks.get(index);

            if (customMark != null) {
                lineMarks[index] = convertFromCustomMark(customMark);
            }
        }
        return lineMarks;
    }
}
