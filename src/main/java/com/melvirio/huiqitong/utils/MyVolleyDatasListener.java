/*
 * Subclass of MyVolleySuccessListener that turns an accepted response into a list of clazz objects
 * through JsonUtils.parseJson and hands that list to onDatasResponse. Each constructor passes its
 * view, tag, messageType and errorMessage arguments to the matching base constructor.
 */
package com.melvirio.huiqitong.utils;

import cn.melvirio.aframework.utils.JsonUtils;
import cn.melvirio.aframework.view.IBaseView;

import java.util.List;

public abstract class MyVolleyDatasListener<T> extends MyVolleySuccessListener {

	protected Class<T> clazz;
	
	public MyVolleyDatasListener(IBaseView mView, Class<T> clazz) {
		super(mView);
		this.clazz = clazz;
	}

	public MyVolleyDatasListener(IBaseView mView, String tag, Class<T> clazz) {
		super(mView, tag);
		this.clazz = clazz;
	}

	public MyVolleyDatasListener(IBaseView mView, String tag, int messageType, Class<T> clazz) {
		super(mView, tag, messageType);
		this.clazz = clazz;
	}
	
	public MyVolleyDatasListener(IBaseView mView, String tag, int messageType, String errorMessage, Class<T> clazz) {
		super(mView, tag, messageType, errorMessage);
		this.clazz = clazz;
	}

	@Override
	public void onSuccessResponse(String response) {
		// A null clazz means onDatasResponse is never called, so the response is dropped after the
		// base class has already closed the loading dialog and shown any toasts.
		if (clazz != null) onDatasResponse(JsonUtils.parseJson(response, clazz));
	}

	public abstract void onDatasResponse(List<T> datas);
}
