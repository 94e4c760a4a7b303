package com.baidu.netdisk.kernel.util.file;

import com.baidu.netdisk.kernel.architecture.debug.NetDiskLog;

import java.io.Closeable;
import java.io.IOException;

public final class CloseUtils {

    private CloseUtils() {
    }

    /**
     * A null argument is ignored; a failure to close is only logged.
     */
    public static void closeIO(Closeable closeable) {
        if (closeable == null) {
            return;
        }
        try {
            closeable.close();
        } catch (IOException e) {
            NetDiskLog.e("CloseUtils", "close failed", e);
        }
    }
}
