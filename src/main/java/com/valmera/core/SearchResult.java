/*
 * Holds one search hit: its chapter by index, id and name, its HTML offset, the matched text with
 * begin and end offsets, and its position among the results. The constructor sets every field and
 * no setter exists.
 */
package com.valmera.core;

public class SearchResult {
	private int mChapterIndex;
	private int mHtmlOffset;
	private String mResultString;
	private String mChapterName;
	private String mChapterId;

	//条目的起始偏移和结束偏移
	private int mStrBeginOffset;
	private int mStrEndOffset;
	//在搜索结果中的位置
	private int mPos;
	
	public int getHtmlOffset() {
		return mHtmlOffset;
	}

	public int getChapterIndex() {
		return mChapterIndex;
	}

	public String getResultString() {
		return mResultString;
	}
    
	public String getChapterName()
	{
		return mChapterName;
	}
	
	public int getStrBeginOffset()
	{
		return mStrBeginOffset;
	}

	public int getStrEndOffset()
	{
		return mStrEndOffset;
	}
	
	public String getChapterId()
	{
		return mChapterId;
	}

	public int getPos()
	{
		return mPos;
	}
	/**
	 * chapterId and chapterName are adjacent String parameters, so passing them in swapped order
	 * still compiles.
	 */
	public SearchResult(int chapterIndex, String chapterId, String chapterName, int htmlOffset,
			String resultString,int strBeginOffset,int strEndOffset,int pos) {
		this.mChapterIndex = chapterIndex;
		this.mChapterId = chapterId; 
		this.mChapterName = chapterName;
		this.mHtmlOffset = htmlOffset;
		this.mResultString = resultString;
		this.mStrBeginOffset = strBeginOffset;
		this.mStrEndOffset = strEndOffset;
		this.mPos = pos;
	}
}
