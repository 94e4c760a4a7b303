/*
 * Builds a book key by passing path, "_" and name to MiscUtils.concatThree.
 */
package com.valmera.evolvereader.utils;

import unnamed.MiscUtils;

public class BookUtil {
    public static String makeKey(String path, String name) {
        return MiscUtils.concatThree(path, "_", name);
    }
}
