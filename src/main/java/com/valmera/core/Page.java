/*
 * Holds one rendered page: the bitmap it draws into, chapter and page ids, html begin and end
 * offsets, the view offset from the chapter start, a summary, and arrays of text info, bookmarks
 * and handwritten notes. The constructor fixes the bitmap. setPageInfo, setSummary and the array
 * setters fill in the rest, and clear resets the page for reuse.
 */
package com.valmera.core;

import android.graphics.Bitmap;

public class Page {
	private int mBeginOffset;
	private BookMark[] mBookMarks;
	private String mChapterId;
	private int mEndOffset;
	private HandWriteData[] mHandWriteDatas;
	private Bitmap mImg;
	private boolean mIsChapterFirstPage = false;
	private boolean mIsChapterLastPage = false;
	private int mPageHeight;
	private String mPageId;
	private PageTextInfo[] mPageTextInfos;
	private String mSummary;
	private int mViewOffsetToChapterStart;

	/**
	 * Only the bitmap is set here. The ids and summary stay null, the offsets and height stay 0,
	 * and the three arrays stay null until clear or their setters run.
	 */
	public Page(Bitmap bmp) {
		mImg = bmp;
	}

	/**
	 * start becomes the view offset to the chapter start, which is kept apart from beginOffset and
	 * endOffset, the html offsets.
	 */
	private void setPageInfo(String chapterId, String pageId, int pageHeight, int start, int beginOffset,
			int endOffset, boolean isChapterFirstPage, boolean isChapterLastPage) {
		mChapterId = chapterId;
		mPageId = pageId;
		mPageHeight = pageHeight;
		mViewOffsetToChapterStart = start;
		mBeginOffset = beginOffset;
		mEndOffset = endOffset;
		mIsChapterFirstPage = isChapterFirstPage;
		mIsChapterLastPage = isChapterLastPage;
	}

	private void setSummary(String summary) {
		this.mSummary = summary;
	}

	/**
	 * 清空页状态
	 */
	public void clear() {
		// eraseColor(0xFFFFFFFF) fills every pixel with opaque white. mImg must be non-null and
		// mutable, because Bitmap.eraseColor throws on an immutable bitmap.
		mImg.eraseColor(0xFFFFFFFF);
		mViewOffsetToChapterStart = 0;
		// The arrays are replaced with empty ones rather than null, so callers can loop over them
		// right after clear. The ids, height, summary and first/last flags keep their old values.
		mPageTextInfos = new PageTextInfo[0];
		mBookMarks = new BookMark[0];
		mHandWriteDatas = new HandWriteData[0];
		mBeginOffset = 0;
		mEndOffset = 0;
	}

	/**
	 * 获取页字符的start offset in html
	 */
	public int getBeginOffset() {
		return mBeginOffset;
	}

	/**
	 * 获取当前页的书签
	 */
	public BookMark[] getBookMarks() {
		return mBookMarks;
	}

	/**
	 * 获取章节id
	 */
	public String getChapterId() {
		return mChapterId;
	}

	/**
	 * 获取页字符的end offset in html
	 */
	public int getEndOffset() {
		return mEndOffset;
	}

	/**
	 * 获取当前页的手写笔记
	 */
	public HandWriteData[] getHandWriteDatas() {
		return mHandWriteDatas;
	}

	/**
	 * 获取当前页显示的图片
	 */
	public Bitmap getImg() {
		return mImg;
	}

	/**
	 * 获取当前页的高
	 */
	public int getPageHeight() {
		return mPageHeight;
	}

	/**
	 * 获取当前页的id
	 */
	public String getPageId() {
		return mPageId;
	}

	/**
	 * 获取当前页文本显示信息
	 */
	public PageTextInfo[] getPageTextInfos() {
		return mPageTextInfos;
	}

	/**
	 * 获取当前页的简述
	 */
	public String getSummary() {
		return mSummary;
	}

	/**
	 * 获取当前页的起始位置距离章节开始位置
	 */
	public int getViewOffsetToChapterStart() {
		return mViewOffsetToChapterStart;
	}

	/**
	 * 获取是否是章节的第一页
	 */
	public boolean isChapterFirstPage() {
		return mIsChapterFirstPage;
	}

	/**
	 * 获取是否是章节的最后一页
	 */
	public boolean isChapterLastPage() {
		return mIsChapterLastPage;
	}

	public void setBookMarks(BookMark[] bookMarks) {
		mBookMarks = bookMarks;
	}

	public void setHandWriteDatas(HandWriteData[] handWriteDatas) {
		mHandWriteDatas = handWriteDatas;
	}

	public void setPageTextInfos(PageTextInfo[] pageTextInfos) {
		mPageTextInfos = pageTextInfos;
	}
}
