// Stand-in for PRDownloader (com.downloader.request.DownloadRequest): only the members this app calls.
// start() downloads with HttpURLConnection on a background thread; callbacks run on the main thread.
package com.downloader.request;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.downloader.Error;
import com.downloader.OnDownloadListener;
import com.downloader.OnProgressListener;
import com.downloader.Progress;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;

public class DownloadRequest {

	private static final String TAG = "PRDownloader";

	private final DownloadRequestBuilder builder;
	private final Handler handler = new Handler(Looper.getMainLooper());
	private OnProgressListener onProgressListener;

	DownloadRequest(DownloadRequestBuilder builder) {
		this.builder = builder;
	}

	public DownloadRequest setOnProgressListener(OnProgressListener listener) {
		this.onProgressListener = listener;
		return this;
	}

	/**
	 * 开始下载
	 */
	public void start(final OnDownloadListener listener) {
		// Unlike PRDownloader, whose start returns an int download id and which needs
		// PRDownloader.initialize first, this stub returns nothing, needs no initialization and
		// runs each request on a new thread.
		new Thread(new Runnable() {
			@Override
			public void run() {
				final boolean ok = download();
				handler.post(new Runnable() {
					@Override
					public void run() {
						if (listener == null) {
							return;
						}
						if (ok) {
							listener.onDownloadComplete();
						} else {
							// The Error passed here carries nothing, unlike PRDownloader's Error,
							// which reports whether the failure was a server or connection error.
							listener.onError(new Error());
						}
					}
				});
			}
		}, "PRDownloader").start();
	}

	// 先写到 .temp 文件，完成后改名，失败时删掉
	private boolean download() {
		File target = new File(builder.dirPath, builder.fileName);
		File temp = new File(builder.dirPath, builder.fileName + ".temp");
		HttpURLConnection conn = null;
		try {
			conn = (HttpURLConnection) new URL(builder.url).openConnection();
			conn.setConnectTimeout(15000);
			conn.setReadTimeout(30000);
			for (Map.Entry<String, String> header : builder.headers.entrySet()) {
				conn.setRequestProperty(header.getKey(), header.getValue());
			}
			int code = conn.getResponseCode();
			if (code < 200 || code >= 300) {
				throw new IOException("HTTP " + code + " " + builder.url);
			}
			final long total = conn.getContentLength();
			new File(builder.dirPath).mkdirs();
			InputStream in = conn.getInputStream();
			OutputStream out = new FileOutputStream(temp);
			try {
				byte[] buf = new byte[8192];
				long current = 0;
				int n;
				while ((n = in.read(buf)) != -1) {
					out.write(buf, 0, n);
					current += n;
					// 长度未知时不报进度
					if (total > 0) {
						postProgress(current, total);
					}
				}
			} finally {
				out.close();
				in.close();
			}
			if (target.exists()) {
				target.delete();
			}
			if (!temp.renameTo(target)) {
				throw new IOException("cannot rename " + temp + " to " + target);
			}
			return true;
		} catch (Exception e) {
			Log.w(TAG, "download failed: " + builder.url, e);
			temp.delete();
			return false;
		} finally {
			if (conn != null) {
				conn.disconnect();
			}
		}
	}

	private void postProgress(final long current, final long total) {
		if (onProgressListener == null) {
			return;
		}
		handler.post(new Runnable() {
			@Override
			public void run() {
				onProgressListener.onProgress(new Progress(current, total));
			}
		});
	}
}
