/*
 * A fixed pair of a type code and a path, as returned by syncDownloadResourceCallback.
 */
package com.valmera.core;

public class Resource {
	private String mPath;
	private int mType;
	public Resource(int type, String path) {
		mType = type;
		mPath = path;
	}

	public String getPath() {
		return mPath;
	}

	public int getType() {
		return mType;
	}
}
