/*
 * Adds a success callback carrying the phone and password to the verify-code view.
 */
package com.melvirio.huiqitong.view;

public interface FindPasswordView extends VerifyCodeView {

	public void findPasswordSuccess(String phone, String pwd);
}
