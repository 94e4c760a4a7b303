/*
 * Job service that, when the inherited extras hold a "raw_intent" parcelable, gives that Intent
 * this service's class loader for its extras.
 */
package com.baidu.netdisk.upload.service;

import android.app.job.JobParameters;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;

import androidx.annotation.RequiresApi;

import com.baidu.netdisk.base.service.BaseJobService;

@RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
public class NetdiskJobService extends BaseJobService {

    @Override
    public boolean onStartJob(JobParameters params) {
        super.onStartJob(params);

        if(mExtras != null){
            Intent intent = (Intent)mExtras.getParcelable("raw_intent");

            if(intent != null){
                intent.setExtrasClassLoader(getClassLoader());
            }

        }
        // Returning false from both callbacks tells the system no work is still running for the
        // job and no reschedule is wanted.
        return false;
    }

    @Override
    public boolean onStopJob(JobParameters params) {
        super.onStopJob(params);

        return false;
    }
}
