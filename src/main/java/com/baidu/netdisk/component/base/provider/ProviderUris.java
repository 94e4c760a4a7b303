/*
 * Builds the root content uri for the shared authority and reads a uri's bduss query parameter,
 * percent-decoding it with Uri.decode.
 */
package com.baidu.netdisk.component.base.provider;

import android.net.Uri;

import com.baidu.netdisk.base.storage.db.BaseContract;

public class ProviderUris extends BaseContract {
    public static final Uri contentUri = Uri.parse("content://" + contentAuthority);

    public static String getBdussFromUri(Uri uri) {
        String bduss = uri.getQueryParameter("bduss");
        return Uri.decode(bduss);
    }

}
