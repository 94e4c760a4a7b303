/*
 * Static wrappers around the system ClipboardManager for reading, writing, clearing and describing
 * the primary clip. Each method gets the service from the given Context on every call and catches
 * any exception. Callers get null, false, an error string or no effect rather than an exception.
 */
package com.valmera.evolvereader.utils;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.text.TextUtils;

public class ClipboardHelper {
    public static String getClipboardText(Context mContext) {
        try {
            ClipboardManager clipboardManager = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
            if (!clipboardManager.hasPrimaryClip()) {
                return null;
            } else {
                ClipData clipData = clipboardManager.getPrimaryClip();
                if (clipData != null && clipData.getItemCount() > 0) {
                    // Only the first item's text is read. Empty text, or an item with no text,
                    // gives null.
                    CharSequence addedText = clipData.getItemAt(0).getText();
                    return !TextUtils.isEmpty(addedText) ? addedText.toString() : null;
                } else {
                    return null;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public static void setClipboardText(Context mContext, String text) {
        // "text" is only the default clip label, not part of the content.
        setClipboardText(mContext, text, "text");
    }

    public static void setClipboardText(Context mContext, String text, String label) {
        try {
            ClipboardManager clipboardManager = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
            ClipData clipData = ClipData.newPlainText(label, text);
            clipboardManager.setPrimaryClip(clipData);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void clearClipboard(Context mContext) {
        try {
            ClipboardManager clipboardManager = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
            // Clearing sets an empty plain-text clip, so hasClipboardContent still returns true
            // afterwards, while getClipboardText returns null.
            ClipData clipData = ClipData.newPlainText("", "");
            clipboardManager.setPrimaryClip(clipData);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static boolean hasClipboardContent(Context mContext) {
        try {
            ClipboardManager clipboardManager = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
            // True whenever any primary clip exists, even one with empty or non-text content.
            return clipboardManager.hasPrimaryClip();
        } catch (Exception e) {
            return false;
        }
    }

    public static String getClipboardInfo(Context mContext) {
        try {
            ClipboardManager clipboardManager = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
            if (!clipboardManager.hasPrimaryClip()) {
                return "Clipboard is empty";
            }

            ClipData clipData = clipboardManager.getPrimaryClip();
            StringBuilder info = new StringBuilder();
            // The first line gives the count, e.g. "Clipboard items: 2".
            info.append("Clipboard items: ").append(clipData.getItemCount()).append("\n");

            // Each item is described by its first non-null part, in the order text, URI, intent,
            // e.g. "Item 0: Text: hello".
            for (int i = 0; i < clipData.getItemCount(); i++) {
                ClipData.Item item = clipData.getItemAt(i);
                info.append("Item ").append(i).append(": ");

                if (item.getText() != null) {
                    info.append("Text: ").append(item.getText().toString());
                } else if (item.getUri() != null) {
                    info.append("URI: ").append(item.getUri().toString());
                } else if (item.getIntent() != null) {
                    info.append("Intent: ").append(item.getIntent().toString());
                } else {
                    info.append("Unknown type");
                }

                info.append("\n");
            }

            return info.toString();
        } catch (Exception e) {
            // Failures are returned as text beginning with "Error: " instead of being thrown.
            return "Error: " + e.getMessage();
        }
    }
}
