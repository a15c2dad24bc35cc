/*
 * View callback that receives a UserInfo object; MainView extends it unchanged.
 */
package com.melvirio.huiqitong.view;

import cn.melvirio.aframework.view.IBaseView;

import com.melvirio.huiqitong.bean.UserInfo;

public interface UserInfoView extends IBaseView {

	public void setUserInfo(UserInfo userInfo);
}
