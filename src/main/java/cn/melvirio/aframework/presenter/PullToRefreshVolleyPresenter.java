/*
 * Keeps the attached view only when it implements IPullToRefreshView; any other view leaves the
 * field null.
 */
package cn.melvirio.aframework.presenter;

import cn.melvirio.aframework.view.IBaseView;
import cn.melvirio.aframework.view.IPullToRefreshView;

/**
 * 用Volley获取列表数据的Presenter
 */
public abstract class PullToRefreshVolleyPresenter extends PullToRefreshPresenter {

	protected IPullToRefreshView mIPullToRefreshView;

	@Override
	public void onAttach(IBaseView view) {
		if (view instanceof IPullToRefreshView) {
			mIPullToRefreshView = (IPullToRefreshView) view;
		}
	}

	@Override
	public void onDetach() {
		// Cleared on detach, so subclasses have to check for null before using it.
		mIPullToRefreshView = null;
	}
}
