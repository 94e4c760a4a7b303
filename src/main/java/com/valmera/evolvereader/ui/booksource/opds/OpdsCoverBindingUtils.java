/*
 * Chooses what to hand to the cover binder for a book. It prefers the OPDS cover URL, wrapped with
 * Basic-auth headers when OPDS credentials are set and the URL belongs to the OPDS server.
 * Otherwise it uses the book's own non-generated cover, and failing both it returns an empty
 * string that shouldUseFallback treats as a request for the fallback view.
 */
package com.valmera.evolvereader.ui.booksource.opds;

import android.text.TextUtils;

import com.valmera.evolvereader.booksource.opds.OpdsBookInfo;
import com.valmera.evolvereader.booksource.opds.OpdsBookSourceService;
import com.valmera.evolvereader.manager.UserSettings;
import com.valmera.evolvereader.model.Book;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.LazyHeaders;

import okhttp3.Credentials;

public final class OpdsCoverBindingUtils {
    public static Object resolveCover(Book book) {
        String coverUrl = "";
        if (book != null && book.getSourceInfo() instanceof OpdsBookInfo) {
            coverUrl = ((OpdsBookInfo) book.getSourceInfo()).getCoverUrl();
        }
        if (!TextUtils.isEmpty(coverUrl)) {
            String username = UserSettings.getInstance().getOpdsUsername();
            String password = UserSettings.getInstance().getOpdsPassword();
            // Both username and password must be non-empty. Otherwise the URL is returned as a
            // plain string with no headers.
            if (!TextUtils.isEmpty(username) && !TextUtils.isEmpty(password)
                    && OpdsBookSourceService.isOpdsServerUrl(coverUrl)) {
                return new GlideUrl(coverUrl, new LazyHeaders.Builder()
                        .addHeader("Authorization", Credentials.basic(username, password))
                        .build());
            }
            return coverUrl;
        }
        // Generated covers are skipped, so such books get an empty result and show the fallback
        // view.
        return (book != null && !TextUtils.isEmpty(book.getCover()) && !book.isGeneratedCover())
                ? book.getCover()
                : "";
    }

    public static boolean shouldUseFallback(Object cover) {
        if (cover == null) {
            return true;
        }
        // Any non-null cover that is not a String, such as a GlideUrl, never uses the fallback.
        if (cover instanceof String) {
            return TextUtils.isEmpty((String) cover);
        }
        return false;
    }
}
