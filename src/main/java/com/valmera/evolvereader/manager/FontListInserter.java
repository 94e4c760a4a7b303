/*
 * Turns a list of FontManager.FontEntry into Font records of one category. It returns the
 * repository's insert-or-update Completable, or an already completed Completable when the list is
 * empty, so it can serve as a step in an RxJava chain.
 */
package com.valmera.evolvereader.manager;

import com.valmera.evolvereader.model.Font;

import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.functions.Function;

import java.util.ArrayList;
import java.util.List;

public final class FontListInserter implements Function {

    public FontListInserter(
            final FontManager fontManager, final String category) {
        this.fontManager = fontManager;
        this.category = category;
    }

    @Override
    public final Object apply(final Object font_list_bundle) {
        final List<FontManager.FontEntry> font_list = (List<FontManager.FontEntry>) font_list_bundle;
        final ArrayList<Font> new_li = new ArrayList<>();

        for (FontManager.FontEntry font : font_list) {
            // Title, url, md5 and order come from the entry, and category comes from the
            // constructor. The fifth argument is always 1.
            new_li.add(new Font(category, font.title, font.url, font.md5, 1,font.order));
        }
        // 插入新数据
        if (!new_li.isEmpty()) {
            return fontManager.fontRepository.insertOrUpdateFonts(new_li);
        } else {
            return Completable.complete();
        }
    }

    public final FontManager fontManager;
    public final String category;
}
