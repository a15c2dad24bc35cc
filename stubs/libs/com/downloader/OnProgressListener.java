// Stand-in for PRDownloader (com.downloader.OnProgressListener): only the members this app calls.
package com.downloader;

public interface OnProgressListener {

	/** 主线程回调 */
	void onProgress(Progress progress);
}
