/*
 * Receives every search hit for a keyword, together with that keyword.
 */
package com.valmera.core.callback;

import com.valmera.core.SearchResult;

/**
 * @Description: 搜索字符串回调
 */
public interface ISearchStringCallback {
	void onSearchResultFinished(SearchResult[] result, String keyword);
}
