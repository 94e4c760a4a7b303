/*
 * Joins a parent path and a child name, adding the platform separator only when the parent is
 * non-empty and lacks a trailing one, so separators are not doubled.
 */
package com.baidu.netdisk.utils.path;

import android.text.TextUtils;

import java.io.File;

import unnamed.MiscUtils;

public class PathUtils2 {
    public static final String SEPARATOR = File.separator;

    public static String joinPath(String parent, String name) {
        StringBuilder builder = MiscUtils.newBuilder(parent);
        if (!TextUtils.isEmpty(parent)) {
            String separator = File.separator;
            if (!parent.endsWith(separator)) {
                builder.append(separator);
            }
        }
        return builder.append(name).toString();
    }
}
