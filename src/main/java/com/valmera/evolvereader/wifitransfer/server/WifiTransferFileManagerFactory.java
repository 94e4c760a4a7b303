/*
 * Supplies NanoHTTPD with a factory whose create call returns a new WifiTransferTmpFileManager for
 * the held Context. Each manager computes its own nanoTime-named directory.
 */
package com.valmera.evolvereader.wifitransfer.server;

import android.content.Context;

import org.nanohttpd.protocols.http.tempfiles.ITempFileManager;
import org.nanohttpd.util.IFactory;

/**
 * 此类用于创建{@link WifiTransferTmpFileManager} 的实例。
 */
public class WifiTransferFileManagerFactory implements IFactory<ITempFileManager> {
  public final Context context;
  public WifiTransferFileManagerFactory(Context context) {
    this.context = context;
  }
  @Override public ITempFileManager create() {
    return new WifiTransferTmpFileManager(context);
  }
}
