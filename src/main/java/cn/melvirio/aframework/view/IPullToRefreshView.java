/*
 * For screens that take the server's raw reply text and parse it themselves.
 */
package cn.melvirio.aframework.view;

/**
 * 下拉刷新列表界面：收到服务器返回的原始数据
 */
public interface IPullToRefreshView extends IBaseView {

	void onSuccessResponse(String response);
}
