/*
 * Describes one run of page text: its html start offset and html length, its view offset from the
 * chapter start, the text itself, and its start position and length as a plain string.
 */
package com.valmera.core;

/**
 * 页文字信息描述类
 */

public class PageTextInfo {
    private int mStrStartPos;
    private int mStrLength;
	private int mHtmlLegnth;
	private int mHtmlStartOffset;
	private int mViewOffsetToChapterStart;
	private String mTextContent;
	/**
	 * pageHtmlLength is stored as mHtmlLegnth. Html and string measures are separate inputs, so
	 * getHtmlLegnth and getStrLength can differ for the same run.
	 */
	public PageTextInfo(int htmlStartOffset, int pageHtmlLength, int viewOffsetToChapter_start, String textContent,int strStartPos, int strLength) {
		mHtmlStartOffset = htmlStartOffset;
		mHtmlLegnth = pageHtmlLength;
		mViewOffsetToChapterStart = viewOffsetToChapter_start;
		mTextContent = textContent;
		mStrStartPos = strStartPos;
		mStrLength = strLength;
	}

	/**
	 * 获取文字在Html中的长度
	 */
	public int getHtmlLegnth() {
		return mHtmlLegnth;
	}

	/**
	 * 获取文字在Html中的起始偏移
	 */
	public int getHtmlStartOffset() {
		return mHtmlStartOffset;
	}

    /**
     * 获取文字的字符串长度
     */
    public int getStrLength() {
        return mStrLength;
    }

    /**
     * 获取文字的字符串起始位置
     */
    public int getStrStartPos() {
        return mStrStartPos;
    }

	/**
	 * 获取文本内容
	 */
	public String getTextContent() {
		return mTextContent;
	}

	/**
	 * 获取偏移值
	 */
	public int getViewOffsetToChapterStart() {
		return mViewOffsetToChapterStart;
	}
}
