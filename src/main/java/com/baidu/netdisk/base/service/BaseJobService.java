package com.baidu.netdisk.base.service;

import android.app.job.JobParameters;
import android.app.job.JobService;
import android.os.Build;
import android.os.Bundle;

import androidx.annotation.RequiresApi;

/**
 * JobService base: keeps the transient extras of the running job in mExtras for subclasses.
 */
@RequiresApi(api = Build.VERSION_CODES.P)
public abstract class BaseJobService extends JobService {

    protected Bundle mExtras;

    @Override
    public boolean onStartJob(JobParameters params) {
        mExtras = params.getTransientExtras();
        return false;
    }

    @Override
    public boolean onStopJob(JobParameters params) {
        mExtras = null;
        return false;
    }
}
