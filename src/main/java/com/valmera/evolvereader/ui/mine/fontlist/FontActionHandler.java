/*
 * Handles taps from font list rows. A row click does nothing. The action button shows a toast for
 * system fonts. Otherwise it starts a download through FontManager when the font has no file on
 * disk, or asks for confirmation before deleting the existing file.
 */
package com.valmera.evolvereader.ui.mine.fontlist;

import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.valmera.evolvereader.manager.FontManager;
import com.valmera.evolvereader.model.Font;

import java.io.File;

import unnamed.DeleteConfirmListener;

public final class FontActionHandler implements FontAdapter.OnFontActionListener {
    /**
     * The owning screen, used as the toast and dialog context and as the holder of the shared
     * download listener.
     */
    public final FontListActivity activity;

    public FontActionHandler(FontListActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onFontClick(Font font) {
    }

    @Override
    public final void onActionClick(Font font) {
        if (font.getIsSystemFont()) {
            Toast.makeText(activity, "系统字体无法操作", Toast.LENGTH_SHORT).show();
            return;
        }

        // A null path, an empty path or a path whose file is gone all count as not downloaded.
        // Progress goes to the activity's downloadListener, which is only set once initView has
        // run.
        if (font.getPath() == null || font.getPath().isEmpty() || !new File(font.getPath()).exists()) {
            // 开始下载
            FontManager.getInstance().downloadFont(font, activity.downloadListener);
        } else {
            // Deletion is left to DeleteConfirmListener on the positive button. The negative
            // button has no listener, so it only closes the dialog.
            new AlertDialog.Builder(activity)
                    .setTitle("删除字体")
                    .setMessage("确定要删除字体 \"" + font.getTitle() + "\" 吗？")
                    .setPositiveButton("删除", new DeleteConfirmListener(activity, font))
                    .setNegativeButton("取消", null)
                    .show();
        }
    }
}
