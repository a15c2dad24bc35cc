/*
 * Handles both the success and error callbacks of a Volley string request for an IBaseView.
 * onResponse checks that the body is JSON, logs it under tag and closes the loading dialog. It
 * then sends error codes to the view, shows toasts chosen by messageType and passes accepted
 * bodies to the subclass's onSuccessResponse. onErrorResponse closes the dialog and replays any
 * body carried by the failed response through onResponse, so server error JSON is handled the same
 * way.
 */
package com.melvirio.huiqitong.utils;

import android.text.TextUtils;

import cn.melvirio.aframework.app.AfApplication;
import cn.melvirio.aframework.utils.AtyUtils;
import cn.melvirio.aframework.utils.JsonUtils;
import cn.melvirio.aframework.view.IBaseView;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import org.json.JSONObject;

public abstract class MyVolleySuccessListener implements Response.Listener<String>, Response.ErrorListener {

	protected IBaseView mView;
	protected String tag;
	/**
	 * 1 toasts the success message for an accepted body, 2 toasts the error message for a rejected
	 * one, and 3 toasts the message of any body without an error code; any other value, including
	 * the default 0, shows none.
	 */
	protected int messageType;
	protected String errorMessage;

	public MyVolleySuccessListener(IBaseView mView) {
		this.mView = mView;
	}

	public MyVolleySuccessListener(IBaseView mView, String tag) {
		this.mView = mView;
		this.tag = tag;
	}

	public MyVolleySuccessListener(IBaseView mView, String tag, int messageType) {
		this.mView = mView;
		this.tag = tag;
		this.messageType = messageType;
	}
	
	public MyVolleySuccessListener(IBaseView mView, String tag, int messageType, String errorMessage) {
		this.mView = mView;
		this.tag = tag;
		this.messageType = messageType;
		this.errorMessage = errorMessage;
	}

	@Override
	public void onResponse(String response) {
		try {
			// A body that is not JSON throws here, so the loading dialog is closed and only
			// errorMessage is shown, and only if it is set.
			new JSONObject(response);// 校验返回结果是否为JSON
			if (!TextUtils.isEmpty(tag)) {
				AtyUtils.i(tag, response);// 打印请求返回结果
			}
			// With no view, nothing runs after the logging step, so onSuccessResponse is not
			// called either.
			if (mView != null) {
				mView.dismissLoading();// 关闭加载对话框
				if (JsonUtils.isErrorCode(response)) {// 判断返回code值
					mView.onErrorCodeResponse(JsonUtils.getMsg(response));
					return;
				}
				if (messageType == 3) {
					JsonUtils.showMsg(AfApplication.appContext, response);
				}
				if (JsonUtils.filterJson(response)) {// 判断返回结果code值是否正常
					if (messageType == 1) {
						JsonUtils.showSuccessMsg(AfApplication.appContext, response);
					}
					onSuccessResponse(response);
				} else if (messageType == 2) {
					JsonUtils.showErrorMsg(AfApplication.appContext, response);
				}
			}
		} catch (Exception e) {
			if (!TextUtils.isEmpty(tag)) {
				AtyUtils.e(tag, e);
			}
			if (mView != null) {
				mView.dismissLoading();
			}
			if (!TextUtils.isEmpty(errorMessage)) {
				AtyUtils.showShort(AfApplication.appContext, errorMessage, false);
			}
		}
	}

	public abstract void onSuccessResponse(String response);

	@Override
	public void onErrorResponse(VolleyError error) {
		if (!TextUtils.isEmpty(tag)) {
			AtyUtils.e(tag, error);
		}
		if (mView != null) {
			mView.dismissLoading();
		}
		if (error != null && error.networkResponse != null) {
			if (error.networkResponse.data != null) {
				String data = new String(error.networkResponse.data);
				// The return stops errorMessage from being toasted twice, since onResponse toasts
				// it only when parsing or handling the body throws.
				onResponse(data);
				return;
			}
		}
		if (!TextUtils.isEmpty(errorMessage)) {
			AtyUtils.showShort(AfApplication.appContext, errorMessage, false);
		}
	}
}
