// Stand-in for OkGo (com.lzy.okgo.callback.StringCallback): only the members this app calls.
package com.lzy.okgo.callback;

import com.lzy.okgo.model.Response;

public abstract class StringCallback implements Callback<String> {

	@Override
	public abstract void onSuccess(Response<String> response);

	@Override
	public void onError(Response<String> response) {
	}
}
