package com.baidu.netdisk.base;

import android.content.Context;

/**
 * Called by NetdiskCommonConfig.init with the context passed to it; it keeps the application
 * context.
 */
public class SearchHistoryClickListener {

    private Context context;

    public void init(Context context) {
        this.context = context.getApplicationContext();
    }
}
