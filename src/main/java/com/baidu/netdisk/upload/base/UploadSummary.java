package com.baidu.netdisk.upload.base;

import java.util.ArrayList;
import java.util.List;

/**
 * zeroCount and folderCount stay package-private and are filled in by
 * UploadFileFilter.initFilterData.
 */
public final class UploadSummary {
    
    // All are valid file
    public boolean allValid = true;

    public List<UploadFileInfo> files = new ArrayList<UploadFileInfo>();

    // zero file count
    int zeroCount = 0;

    // large file count
    public int largeCount = 0;

    // folder count
    int folderCount = 0;
    
    public UploadSummary(boolean allValid, List<UploadFileInfo> files) {
        super();
        this.allValid = allValid;
        this.files = files;
    }

}
