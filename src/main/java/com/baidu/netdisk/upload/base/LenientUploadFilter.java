/*
 * A filter that sets the inherited accepted flag to true for any URI with a non-null path, then
 * applies the base class checks unchanged.
 */
package com.baidu.netdisk.upload.base;

import android.net.Uri;
import android.util.Pair;

public final class LenientUploadFilter extends UploadFileFilter {

    public LenientUploadFilter(int sourceType) {
        super(sourceType);
    }

    @Override
    public final Pair<Boolean, Boolean> filter(Uri uploadFileUri) {
        // A null URI returns here without reaching the base class logging.
        if (null == uploadFileUri) {
            return new Pair<Boolean, Boolean>(accepted, false);
        }

        if (null != uploadFileUri.getPath()) {
            accepted = true;
        }
        return super.filter(uploadFileUri);
    }
}
