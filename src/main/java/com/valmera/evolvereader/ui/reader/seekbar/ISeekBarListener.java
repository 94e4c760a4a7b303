package com.valmera.evolvereader.ui.reader.seekbar;

/**
 * SeekBar 进度变化监听器接口
 */
public interface ISeekBarListener {

    /**
     * 回调进度变化，
     * total和current的单位是保持一致的
     */
    void onProgressChanged(int total, int current);

    /**
     * 点击了历史进度条
     */
    void onOldProgressClick(int oldProgress);

    /**
     * 开始拖动事件
     */
    void onStartTrackingTouch(int progress);

    /**
     * 拖动暂停500ms之后的事件
     */
    void onPauseOnTracking(int progress);

    /**
     * 停止拖动事件
     */
    void onStopTrackingTouch(int progress);
}
