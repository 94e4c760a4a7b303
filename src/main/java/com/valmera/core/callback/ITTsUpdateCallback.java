package com.valmera.core.callback;

/**
 * @Description: TTS回调
 */
public interface ITTsUpdateCallback {
	/**
	 * TTS更新回调
	 *
	 * @param op
	 *            操作TTS操作类型
	 * @param start
	 *            开始坐标
	 * @param end
	 *            结束坐标
	 */
	void update(int op, int start, int end);
}
