/*
 * Background job that fetches the cloud config for the account read from the bundle and stores the
 * raw config as JSON in PersonalConfig.
 */
package com.baidu.netdisk.config

import android.os.Bundle
import android.os.ResultReceiver
import com.baidu.netdisk.ApaasBase
import com.baidu.netdisk.CommonResponseHandle
import com.baidu.netdisk.executor.job.BaseJob
import com.baidu.netdisk.model.ThirdAccount
import com.google.gson.Gson

class CloudConfigJob(bundle: Bundle, resultReceiver: ResultReceiver?) :
    BaseJob("CloudConfigJob") {

    private val mBundle: Bundle = bundle
    private val mResultReceiver: ResultReceiver? = resultReceiver

    /**
     * A null account skips the job. A fetch happens only when the account's space token equals the
     * current global token, so config for a different account is never stored.
     */
    override fun performExecute() {
        val account = CommonResponseHandle("CloudConfigJob", mResultReceiver)
            .onInput(mBundle) as ThirdAccount?

        if (account != null && account.tokenInfo.spaceToken == ApaasBase.getInstance().getToken()?.spaceToken) {
            val response = CloudConfigApi().fetchCloudConfig(account)
            // Uses the key that loadCloudConfig reads; a null rawConfig is stored as "null".
            PersonalConfig.getInstance().putString("key_personal_cloud_config", Gson().toJson(response.rawConfig))
        }
    }

}
