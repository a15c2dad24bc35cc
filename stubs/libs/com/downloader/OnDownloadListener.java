// Stand-in for PRDownloader (com.downloader.OnDownloadListener): only the members this app calls.
package com.downloader;

public interface OnDownloadListener {

	/** 主线程回调，文件已写好 */
	void onDownloadComplete();

	/** 主线程回调，没有留下文件 */
	void onError(Error error);
}
