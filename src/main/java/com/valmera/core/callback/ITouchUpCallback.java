package com.valmera.core.callback;

import com.valmera.core.HighlightInfo;

/**
 * @Description: 触摸点回调
 */
public interface ITouchUpCallback {
    /**
     * @param info 高亮信息
     */
    void onTouchUpCalled(HighlightInfo info);
}
