/*
 * View callback that receives a VerifyCode object; FindPasswordView builds on it.
 */
package com.melvirio.huiqitong.view;

import cn.melvirio.aframework.view.IBaseView;

import com.melvirio.huiqitong.bean.VerifyCode;

public interface VerifyCodeView extends IBaseView {

	public void setVerifyCode(VerifyCode verifyCode);
}
