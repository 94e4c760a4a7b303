/*
 * Extends NanoHTTPD's default temp file manager so that upload temp files stay inside one
 * directory per instance. createTempFile resolves every requested name against that directory and
 * refuses names that escape it.
 */
package com.valmera.evolvereader.wifitransfer.server;

import android.content.Context;

import com.valmera.evolvereader.utils.FileUtils;

import java.io.File;
import java.io.IOException;

import org.nanohttpd.protocols.http.tempfiles.DefaultTempFileManager;
import org.nanohttpd.protocols.http.tempfiles.ITempFile;

import unnamed.ErrorReporter;

/**
 * 此类用于创建{@link TmpFile} 的实例，文件位于应用 files 目录下的
 * wifi_transfer/tmp/ 中以创建时间命名的临时目录。
 *<p>
 * {@link #createTempFile(String)} 在需要时创建该临时目录，
 * {@link #clear()} 删除该目录。
 */
public class WifiTransferTmpFileManager extends DefaultTempFileManager {
  /** 使用的临时目录。FilesDir中的wifi_transfer/tmp/&lt;nanoTime&gt;。*/
  public final String tempDir;

  public WifiTransferTmpFileManager(Context context) {
    // 构建临时目录以使用.
    tempDir = context.getFilesDir().getAbsolutePath() + "/wifi_transfer/tmp" + "/" +
        System.nanoTime();
  }

  @Override public void clear() {
    super.clear();
    // 删除此实例使用的临时目录
    try {
      // A deletion failure is sent to ErrorReporter rather than thrown, so clear does not
      // propagate this IOException.
      FileUtils.deleteFileOrDirectory(new File(tempDir));
    } catch (IOException e) {
      ErrorReporter.report(e);
    }
  }

  @Override public ITempFile createTempFile(String filename_hint) throws Exception {
    //如果未存在，请创建临时目录用于此上传放置 .
    File f = new File(tempDir);
    if (!f.exists()) {
      f.mkdirs();

    }

    //返回该路由的临时文件
    String tmpPath = tempDir + "/" + filename_hint;
    // Canonicalizing both paths resolves ".." segments and symlinks first. A hint of "../x"
    // becomes tmp/x, which lacks the directory prefix and is rejected.
    String basePath = f.getCanonicalPath();
    String targetPath = new File(tmpPath).getCanonicalPath();
    // The trailing separator blocks a sibling: "../1234" resolves to tmp/1234, which starts with
    // tmp/123 but not tmp/123/. An empty hint resolves to the directory itself and also fails.
    if (!targetPath.startsWith(basePath + File.separator)) {
      throw new IOException("Invalid file name: " + filename_hint);
    }
    return new TmpFile(tmpPath);
  }
}
