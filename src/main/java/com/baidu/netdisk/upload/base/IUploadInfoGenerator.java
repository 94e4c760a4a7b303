/*
 * Builds an UploadSummary; FileListInfoGenerator returns null when there is nothing to upload.
 */
package com.baidu.netdisk.upload.base;

public interface IUploadInfoGenerator {

    UploadSummary generate();

}
