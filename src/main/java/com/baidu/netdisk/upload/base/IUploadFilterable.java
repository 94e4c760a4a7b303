/*
 * Contract for a per-URI filter that returns two flags, plus a hook that fills a finished
 * UploadSummary.
 */
package com.baidu.netdisk.upload.base;

import android.net.Uri;
import android.util.Pair;

public interface IUploadFilterable {

    Pair<Boolean, Boolean> filter(Uri uploadFileUri);

    void initFilterData(UploadSummary uploadInfo);

}
