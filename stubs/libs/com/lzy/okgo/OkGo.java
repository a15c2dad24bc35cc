// Stand-in for OkGo (com.lzy.okgo.OkGo): only the members this app calls.
package com.lzy.okgo;

import com.lzy.okgo.request.GetRequest;
import com.lzy.okgo.request.base.Request;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class OkGo {

	private static final OkGo INSTANCE = new OkGo();

	// 已发出、还没回调的请求
	private final List<Request<?, ?>> pending = new ArrayList<>();

	public static OkGo getInstance() {
		return INSTANCE;
	}

	public static <T> GetRequest<T> get(String url) {
		return new GetRequest<>(url);
	}

	/**
	 * 取消该 tag 的请求：它们不再回调
	 */
	public void cancelTag(Object tag) {
		if (tag == null) {
			return;
		}
		synchronized (pending) {
			Iterator<Request<?, ?>> it = pending.iterator();
			while (it.hasNext()) {
				Request<?, ?> request = it.next();
				if (tag.equals(request.getTag())) {
					// Cancelling here only sets a flag that drops the callback while the GET runs
					// on; OkGo cancels the OkHttp call itself.
					request.cancel();
					it.remove();
				}
			}
		}
	}

	/** Request.execute 登记 */
	public void add(Request<?, ?> request) {
		synchronized (pending) {
			pending.add(request);
		}
	}

	/** 回调前移除 */
	public void remove(Request<?, ?> request) {
		synchronized (pending) {
			pending.remove(request);
		}
	}
}
