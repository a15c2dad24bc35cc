/*
 * View callbacks for login: success delivers a UserInfo object and failure delivers a message
 * string.
 */
package com.melvirio.huiqitong.view;

import cn.melvirio.aframework.view.IBaseView;

import com.melvirio.huiqitong.bean.UserInfo;

public interface LoginView extends IBaseView {

	public void loginSuccess(UserInfo userInfo);
	
	public void loginFailed(String msg);
}
