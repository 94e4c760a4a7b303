package com.baidu.netdisk.upload.api;

/**
 * Declares no members; the PCS upload URL is built by the transmitter that creates it.
 */
public final class UploadUrlBuilder {
}
