/*
 * Presenter for paged lists that loads data from a URL with string request parameters.
 */
package cn.melvirio.aframework.presenter;

import java.util.Map;

/**
 * 下拉刷新列表的Presenter：按链接和参数获取一页数据
 */
public abstract class PullToRefreshPresenter extends BasePresenter {

	public abstract void getData(String url, Map<String, String> params);
}
