/*
 * Records a reading position as a chapter id, taken from srcId, plus a view offset from that
 * chapter's start.
 */
package com.valmera.core;

public class ProgressViewData {
	private String mChapterId;
	private int mViewOffsetToChapterStart;
	public ProgressViewData(String srcId, int viewOffsetToChapterStart) {
		mChapterId = srcId;
		mViewOffsetToChapterStart = viewOffsetToChapterStart;
	}
	public String getChapterId() {
		return mChapterId;
	}
	public int getViewOffsetToChapterStart() {
		return mViewOffsetToChapterStart;
	}
}
