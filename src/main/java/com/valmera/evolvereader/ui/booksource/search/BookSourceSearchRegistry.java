/*
 * Maps a book source string to the search screen's launch intent and to the matching search view
 * model.
 */
package com.valmera.evolvereader.ui.booksource.search;

import android.content.Context;
import android.content.Intent;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;

import com.valmera.evolvereader.ui.booksource.baidudisk.BaiduBookSourceViewModel;
import com.valmera.evolvereader.ui.booksource.opds.OpdsBookSourceViewModel;

/**
 * 书源搜索注册表：根据 bookSource 统一创建 Activity Intent 和 ViewModel。
 */
public final class BookSourceSearchRegistry {

    // Intent extra key
    public static final String EXTRA_BOOK_SOURCE = "extra_book_source";

    /** 打开搜索页：传入 bookSource */
    public static Intent createIntent(@NonNull Context context, @NonNull String bookSource) {
        Intent intent = new Intent(context, SearchActivity.class);
        intent.putExtra(EXTRA_BOOK_SOURCE, bookSource);
        return intent;
    }

    /** 获取对应书源的搜索 ViewModel */
    public static BookSourceSearchViewModel createViewModel(@NonNull AppCompatActivity activity,
                                                            @NonNull String bookSource) {
        // The provider is scoped to the activity, so repeated calls for one source return the same
        // view model instance, which also survives configuration changes.
        ViewModelProvider provider = new ViewModelProvider(activity);
        // Matching is exact and case-sensitive. Any other string, such as "opds", yields null, and
        // callers must handle that.
        if ("baidu_net_disk".equals(bookSource)) {
            return provider.get(BaiduBookSourceViewModel.class);
        }
        if ("OPDS".equals(bookSource)) {
            return provider.get(OpdsBookSourceViewModel.class);
        }
        return null;
    }
}
