/*
 * Callbacks a presenter uses on any screen for loading, error-code replies and request tags.
 */
package cn.melvirio.aframework.view;

/**
 * 所有界面（Activity、Fragment）的基础接口
 */
public interface IBaseView {

	void showLoading(CharSequence desc);

	void dismissLoading();

	void onErrorCodeResponse(String error_msg);

	String getRequestTag();
}
