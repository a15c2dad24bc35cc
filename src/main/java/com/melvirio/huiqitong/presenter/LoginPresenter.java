/*
 * Logs in with an account and password and hands the returned user info to a LoginView. Its
 * listener overrides onResponse to screen the raw reply with API.filterJson. Accepted replies go
 * through the usual parsing to onDatasResponse. Any other reply dismisses the loading indicator
 * and reports the server message through loginFailed.
 */
package com.melvirio.huiqitong.presenter;

import cn.melvirio.aframework.presenter.BasePresenter;
import cn.melvirio.aframework.view.IBaseView;

import com.melvirio.huiqitong.bean.LoginUserInfo;
import com.melvirio.huiqitong.net.API;
import com.melvirio.huiqitong.utils.MyVolleyDatasListener;
import com.melvirio.huiqitong.view.LoginView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import zm.http.volley.ZmVolley;
import zm.http.volley.request.ZmStringRequest;

public class LoginPresenter extends BasePresenter {

	protected LoginView mLoginView;

	@Override
	public void onAttach(IBaseView view) {
		if (view instanceof LoginView) {
			mLoginView = (LoginView) view;
		}
	}

	@Override
	public void onDetach() {
		if (mLoginView != null) {
			mLoginView = null;
		}
	}

	// 账号密码登录
	public void loginPwd(String account, String password) {
		if (mLoginView == null) {
			return;
		}
		mLoginView.showLoading("正在登录...");
		Map<String, String> params = new HashMap<String, String>();
		params.put("account", account);
		params.put("password", password);
		MyVolleyDatasListener<LoginUserInfo> listener = new MyVolleyDatasListener<LoginUserInfo>(mLoginView, "登录", 0, "登录失败，请稍后再试！", LoginUserInfo.class) {

			@Override
			public void onDatasResponse(List<LoginUserInfo> datas) {
				if (datas != null && datas.size() > 0 && mLoginView != null) {
					// The userinfo field of the first parsed item is what reaches loginSuccess.
					mLoginView.loginSuccess(datas.get(0).userinfo);
				}
			}

			@Override
			public void onResponse(String json) {
				// A rejected reply never reaches the parent's parsing, so the loading indicator
				// has to be dismissed here instead.
				if (API.filterJson(json)) {
					super.onResponse(json);
				} else if (mLoginView != null) {
					mLoginView.dismissLoading();
					mLoginView.loginFailed(API.getMsg(json));
				}
			}
		};
		// Sent without the API header map.
		ZmVolley.request(new ZmStringRequest(API.user_login, params, listener, listener),
				mLoginView.getRequestTag());
	}

}
