/*
 * Resets a password using a phone number, a new password and a verification code, building on the
 * verification code presenter it extends. The FindPasswordView reference exists only between
 * attach and detach. On success the view receives the phone number and the new password.
 */
package com.melvirio.huiqitong.presenter;

import cn.melvirio.aframework.view.IBaseView;

import com.melvirio.huiqitong.net.API;
import com.melvirio.huiqitong.utils.MyVolleySuccessListener;
import com.melvirio.huiqitong.view.FindPasswordView;

import java.util.HashMap;
import java.util.Map;

import zm.http.volley.ZmVolley;
import zm.http.volley.request.ZmStringRequest;

public class FindPasswordPresenter extends VerifyCodePresenter {

	protected FindPasswordView mFindPasswordView;

	@Override
	public void onAttach(IBaseView view) {
		// The parent attach runs first, so its own view handling also sees this view.
		super.onAttach(view);
		if (view instanceof FindPasswordView) {
			mFindPasswordView = (FindPasswordView) view;
		}
	}

	@Override
	public void onDetach() {
		super.onDetach();
		if (mFindPasswordView != null) {
			mFindPasswordView = null;
		}
	}

	/**
	 * 找回密码
	 * 
	 * @param phone
	 *            手机号
	 * @param pwd
	 *            新密码
	 * @param captcha
	 *            验证码
	 */
	public void findPassword(final String phone, final String pwd, String captcha) {
		if (mFindPasswordView == null) {
			return;
		}
		mFindPasswordView.showLoading("正在修改密码...");
		Map<String, String> params = new HashMap<String, String>();
		params.put("mobile", phone);
		params.put("newpassword", pwd);
		// The new password is sent twice, as newpassword and repassword, so the two values always
		// match.
		params.put("repassword", pwd);
		params.put("captcha", captcha);
		MyVolleySuccessListener listener = new MyVolleySuccessListener(mFindPasswordView, "修改密码", 3, "修改密码失败，请稍后再试！") {

			@Override
			public void onSuccessResponse(String json) {
				if (mFindPasswordView != null) {
					// phone and pwd are declared final so that this callback can pass them on.
					mFindPasswordView.findPasswordSuccess(phone, pwd);
				}
			}
		};
		// This request is built without the API header map, unlike the document and customer
		// requests.
		ZmVolley.request(new ZmStringRequest(API.user_resetpwd, params, listener, listener),
				mFindPasswordView.getRequestTag());
	}

}
