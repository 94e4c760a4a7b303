/*
 * Plain holder bundling a context, an action name, a string payload and a result receiver for one
 * service request.
 */
package com.baidu.netdisk.base.service;

import android.content.Context;
import android.os.ResultReceiver;

public class ServiceRequest {

    public Context context;

    public String action;

    public String payload;

    public ResultReceiver receiver;

    public Context getContext() {
        return context;
    }
}
