/*
 * Wraps a file-system path as a NanoHTTPD temporary file. open writes to it through a new
 * FileOutputStream, delete removes it with FileUtils, and getName reports the full path.
 */
package com.valmera.evolvereader.wifitransfer.server;

import com.valmera.evolvereader.utils.FileUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

import org.nanohttpd.protocols.http.tempfiles.ITempFile;

/**
 * 临时文件接口 {@link ITempFile}用于在 Wifi 传输上传过程中创建临时文件。
 */
public class TmpFile implements ITempFile {
    public final String path;

    public TmpFile(String path) {
        this.path = path;
    }

    @Override
    public OutputStream open() throws Exception {
        // FileOutputStream truncates any existing file at this path.
        return new FileOutputStream(path);
    }

    @Override
    public void delete() throws Exception {
        FileUtils.deleteFileOrDirectory(new File(path));
    }

    @Override
    public String getName() {
        return path;
    }
}
