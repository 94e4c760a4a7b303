/*
 * Abstract callable for statistics reporting work; both constructors pass their arguments straight
 * to BaseCallable.
 */
package com.baidu.netdisk.statistics;

import androidx.annotation.Keep;

import com.baidu.netdisk.executor.task.BaseCallable;

@Keep
public abstract class BaseReportTask extends BaseCallable {
    private static final String TAG = BaseReportTask.class.getSimpleName();

    public BaseReportTask(int type, int timeout, boolean flag, String name) {
        super(type, timeout, flag, name);
    }

    public BaseReportTask(String name) {
        super(name);
    }

    /**
     * Overridden with an empty body, so tasks built on this class report no thread statistics from
     * this hook.
     */
    @Override
    public void reportThreadStatics() {
    }
}
