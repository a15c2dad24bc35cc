// Stand-in for PRDownloader (com.downloader.PRDownloader): only the members this app calls.
package com.downloader;

import com.downloader.request.DownloadRequestBuilder;

public class PRDownloader {

	private PRDownloader() {
	}

	/**
	 * 把 url 下载到 dirPath/fileName
	 */
	public static DownloadRequestBuilder download(String url, String dirPath, String fileName) {
		return new DownloadRequestBuilder(url, dirPath, fileName);
	}
}
