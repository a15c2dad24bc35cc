/*
 * Supplies the data fetch for the pull-to-refresh presenter. It posts the given url and params
 * with the API headers and hands the raw successful reply to the pull-to-refresh view, which
 * parses it.
 */
package com.melvirio.huiqitong.presenter;

import cn.melvirio.aframework.presenter.PullToRefreshVolleyPresenter;

import com.melvirio.huiqitong.net.API;
import com.melvirio.huiqitong.utils.MyVolleySuccessListener;

import java.util.Map;

import zm.http.volley.ZmVolley;
import zm.http.volley.request.ZmStringRequest;

public class MyPullToRefreshVolleyPresenter extends PullToRefreshVolleyPresenter {

	/**
	 * 获取服务器数据
	 * 
	 * @param url
	 *            请求链接
	 * @param params
	 *            请求参数
	 */
	@Override
	public void getData(String url, final Map<String, String> params) {
		// A detached view, a null url or a null params map skips the request without any callback.
		if (mIPullToRefreshView == null || url == null || params == null) {
			return;
		}
		MyVolleySuccessListener listener = new MyVolleySuccessListener(mIPullToRefreshView, "列表网络访问") {

			@Override
			public void onSuccessResponse(String json) {
				if (mIPullToRefreshView != null) {
					mIPullToRefreshView.onSuccessResponse(json);
				}
			}
		};
		ZmVolley.request(new ZmStringRequest(url, params, API.getHeaders(), listener, listener),
				mIPullToRefreshView.getRequestTag());
	}

}
