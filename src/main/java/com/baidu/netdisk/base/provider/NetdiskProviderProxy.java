/*
 * Keeps one shared instance that collects up to three content providers through write-once
 * setters. initNetdisklProvider then extends the shared content authority with a service suffix,
 * rebuilds the transfer URI from it, and runs initProvider on each provider set so far. Providers
 * set after that call are not initialized by it.
 */
package com.baidu.netdisk.base.provider;

import android.content.pm.PackageManager;
import android.net.Uri;

import androidx.annotation.Keep;

import com.baidu.netdisk.base.ApaasServicePicker;
import com.baidu.netdisk.base.storage.db.BaseContract;
import com.baidu.netdisk.db.BaseContentProvider;
import com.baidu.netdisk.kernel.architecture.debug.NetDiskLog;
import com.baidu.netdisk.transfer.storage.db.TransferContract;

@Keep
public class NetdiskProviderProxy {

    private BaseContentProvider mStatsProvider;

    private BaseContentProvider mBackupProvider;

    private BaseContentProvider mFileSystemProvider;

    private static NetdiskProviderProxy sInstance;

    public void initNetdisklProvider() throws PackageManager.NameNotFoundException {
        ApaasServicePicker apaasServicePicker = new ApaasServicePicker();
        String transDomainName = apaasServicePicker.getServiceSuffix();

        // This appends to the current value, so a second call adds the suffix again. The transfer
        // URI below must be built after this step so it picks up the extended authority.
        BaseContract.contentAuthority = BaseContract.contentAuthority + transDomainName;

        NetDiskLog.d("NetdiskProviderProxy", "【Upload-SDK】contentAuthority = " + BaseContract.contentAuthority);

        TransferContract.baseContentUri = Uri.parse("content://" + BaseContract.contentAuthority + "/transfer");

        // Providers are initialized in file-system, stats, backup order; any provider never set
        // stays null and is skipped.
        if (null != mFileSystemProvider) {
            mFileSystemProvider.initProvider();
        }
        if (null != mStatsProvider) {
            mStatsProvider.initProvider();
        }
        if (null != mBackupProvider) {
            mBackupProvider.initProvider();
        }
    }

    public static NetdiskProviderProxy getInstance() {
        // The instance is created lazily; the second null check inside the class lock keeps two
        // threads from each building one.
        if (sInstance == null) {
            synchronized (NetdiskProviderProxy.class) {
                if (sInstance == null) {
                    sInstance = new NetdiskProviderProxy();
                }
            }
        }
        return sInstance;
    }

    public void setBackupProvider(BaseContentProvider backupProvider) {
        // The first non-null provider wins: a null argument, or any later call once the field is
        // set, leaves it unchanged.
        if (null == mBackupProvider && null != backupProvider) {
            mBackupProvider = backupProvider;
        }
    }

    public void setFileSystemProvider(BaseContentProvider fileSystemProvider) {
        if (null == mFileSystemProvider && null != fileSystemProvider) {
            mFileSystemProvider = fileSystemProvider;
        }
    }

    public void setStatsProvider(BaseContentProvider statsProvider) {
        if (null == mStatsProvider && null != statsProvider) {
            mStatsProvider = statsProvider;
        }
    }
}
