/*
 * Empty final class with no members or behaviour.
 */
package com.baidu.netdisk.upload.placeholder;

public final class UploadPlaceholder {
}
