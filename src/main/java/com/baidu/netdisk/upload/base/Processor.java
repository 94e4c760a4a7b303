/*
 * Base for tasks run through execute(). It holds optional listeners that subclasses notify when
 * they add a task or report progress.
 */
package com.baidu.netdisk.upload.base;

public abstract class Processor {

    /**
    * 回调监听器
    */
    protected OnAddTaskListener addTaskListener = null;
    protected OnProcessListener processListener = null;

    /**
    * 添加回调接口
    */
    public final void setAddTaskListener(OnAddTaskListener listener) {
        // Passing null clears the callback.
        addTaskListener = listener;
    }

    /**
    * 执行
    */
    public abstract void execute();

    public interface OnAddTaskListener {
        /**
         * 添加Task任务
         */
        boolean onAddTask();
    }
}
