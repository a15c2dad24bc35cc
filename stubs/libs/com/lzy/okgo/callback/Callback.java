// Stand-in for OkGo (com.lzy.okgo.callback.Callback): only the members this app calls.
package com.lzy.okgo.callback;

import com.lzy.okgo.model.Response;

public interface Callback<T> {

	/** 2xx 回复，在主线程 */
	void onSuccess(Response<T> response);

	/** 网络异常或非 2xx 回复，在主线程 */
	void onError(Response<T> response);
}
