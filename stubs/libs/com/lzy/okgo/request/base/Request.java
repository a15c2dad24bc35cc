// Stand-in for OkGo (com.lzy.okgo.request.base.Request): only the members this app calls.
// execute() does a real HTTP GET with HttpURLConnection on a background thread and calls back on the main thread.
package com.lzy.okgo.request.base;

import android.os.Handler;
import android.os.Looper;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.Callback;
import com.lzy.okgo.model.Response;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public abstract class Request<T, R extends Request> {

	protected String url;
	protected Object tag;
	private volatile boolean canceled;

	public Request(String url) {
		this.url = url;
	}

	@SuppressWarnings("unchecked")
	public R tag(Object tag) {
		this.tag = tag;
		return (R) this;
	}

	public Object getTag() {
		return tag;
	}

	public void cancel() {
		canceled = true;
	}

	/**
	 * 发起请求；回复体按 UTF-8 读成字符串交给 callback（本应用只用 String 回调）
	 */
	public void execute(final Callback<T> callback) {
		OkGo.getInstance().add(this);
		final Handler handler = new Handler(Looper.getMainLooper());
		new Thread(new Runnable() {
			@Override
			public void run() {
				final Response<T> response = get();
				handler.post(new Runnable() {
					@Override
					public void run() {
						OkGo.getInstance().remove(Request.this);
						if (canceled || callback == null) {
							return;
						}
						if (response.getException() == null) {
							callback.onSuccess(response);
						} else {
							callback.onError(response);
						}
					}
				});
			}
		}, "OkGo-" + url).start();
	}

	@SuppressWarnings("unchecked")
	private Response<T> get() {
		HttpURLConnection conn = null;
		String body = null;
		Throwable exception = null;
		try {
			conn = (HttpURLConnection) new URL(url).openConnection();
			conn.setRequestMethod("GET");
			// Both timeouts are 15 s here, while OkGo's own defaults are 60 s.
			conn.setConnectTimeout(15000);
			conn.setReadTimeout(15000);
			int code = conn.getResponseCode();
			InputStream in = code >= 400 ? conn.getErrorStream() : conn.getInputStream();
			body = in == null ? null : read(in);
			if (code < 200 || code >= 300) {
				exception = new IOException("HTTP " + code + " " + url);
			}
		} catch (Throwable e) {
			exception = e;
		} finally {
			if (conn != null) {
				conn.disconnect();
			}
		}
		// The body is always read as a UTF-8 string and cast to T, whatever the callback; OkGo
		// converts it with the callback's own converter instead.
		return new Response<>((T) body, exception);
	}

	private static String read(InputStream in) throws IOException {
		try {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buf = new byte[4096];
			int n;
			while ((n = in.read(buf)) != -1) {
				out.write(buf, 0, n);
			}
			return new String(out.toByteArray(), "UTF-8");
		} finally {
			in.close();
		}
	}
}
