/*
 * Reacts to a transmitter result from the Baidu net-disk SDK by logging that the token has expired
 * and clearing the service's initialized flag.
 */
package unnamed;

import android.util.Log;

import com.baidu.netdisk.external.operation.ITransmitterCallBack;
import com.baidu.netdisk.external.operation.TransmitterResult;
import com.valmera.evolvereader.booksource.baidunetdisk.BaiduNetDiskService;

public final class BaiduTokenCallback implements ITransmitterCallBack {
    public final BaiduNetDiskService service;

    public BaiduTokenCallback(BaiduNetDiskService baiduNetDiskService) {
        this.service = baiduNetDiskService;
    }

    @Override
    public final void onResult(TransmitterResult transmitterResult) {
        Log.e("BaiduNetDiskService", "百度网盘token已失效");
        // The result's contents are never inspected, so any callback at all clears the flag.
        this.service.initialized = false;
    }
}
