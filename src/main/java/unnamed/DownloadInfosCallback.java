/*
 * The service keeps each pending wrapper in infoCallbacks until the SDK answers. This wrapper
 * serves one query, so it removes itself on its first result.
 */
package unnamed;

import com.baidu.netdisk.download.UserDownloadInfo;
import com.baidu.netdisk.external.operation.ITransmitterCallBack;
import com.baidu.netdisk.external.operation.TransmitterResult;
import com.valmera.evolvereader.booksource.baidunetdisk.BaiduNetDiskService;

import java.util.List;

/**
 * Forwards the SDK's download infos to the caller of getAllDownloadInfos, after dropping itself
 * from the service's infoCallbacks.
 */
public final class DownloadInfosCallback implements ITransmitterCallBack<List<UserDownloadInfo>> {
    public final BaiduNetDiskService service;
    public final ITransmitterCallBack<List<UserDownloadInfo>> callback;

    public DownloadInfosCallback(BaiduNetDiskService service, ITransmitterCallBack<List<UserDownloadInfo>> callback) {
        this.service = service;
        this.callback = callback;
    }

    @Override
    public final void onResult(TransmitterResult<List<UserDownloadInfo>> result) {
        // The wrapper is removed before forwarding. The service stops holding it even if the
        // caller's callback throws.
        service.infoCallbacks.remove(this);
        // A null callback means the result is dropped, but the wrapper is still removed.
        if (callback != null) {
            callback.onResult(result);
        }
    }
}
