/*
 * Base class for pull-to-refresh list fragments. It loads each page through a Volley-based
 * presenter, using the URL and params the subclass supplies. With the test flag on, it instead
 * waits one second on a background thread and then delivers a null success response on the main
 * thread. The loading indicator hooks do nothing, and the empty view shows a message that
 * subclasses can override.
 */
package com.melvirio.huiqitong.base;

import android.view.View;
import android.widget.TextView;

import cn.melvirio.aframework.presenter.PullToRefreshPresenter;
import cn.melvirio.aframework.utils.AsyncRun;

import com.melvirio.huiqitong.R;
import com.melvirio.huiqitong.presenter.MyPullToRefreshVolleyPresenter;
import com.scwang.smartrefresh.layout.fragment.PullToRefreshRecyclerViewFragment;

public abstract class BaseRecyclerFragment<T> extends PullToRefreshRecyclerViewFragment<T> {

	private static boolean isTestData = false;// 测试数据
	
	@Override
	public void initData() {
		if (isTestData) {
			AsyncRun.runInBack(new Runnable() {
				
				@Override
				public void run() {
					try {
						Thread.sleep(1000);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
					AsyncRun.runInMain(new Runnable() {
						
						@Override
						public void run() {
							onSuccessResponse(null);
						}
					});
				}
			});
		} else {
			mPresenter.getData(setUrl(), setParams());
			// The spinner is stopped as soon as the request is sent. Page 1 means a
			// pull-to-refresh; any other page means a load-more.
			if (pageindex == 1) {
				stopRefresh();
			} else {
				stopLoadMore();
			}
		}
	}

	@Override
	public void showLoading(CharSequence desc) {
		
	}

	@Override
	public void dismissLoading() {
		
	}

	@Override
	public View setEmptyView() {
		View empty = View.inflate(mActivity, R.layout.fragment_base_recycler_empty, null);
		TextView tv_empty_msg = (TextView) empty.findViewById(R.id.tv_empty_msg);
		tv_empty_msg.setText(getEmptyMsg());
		return empty;
	}

	protected CharSequence getEmptyMsg() {
		return "暂无数据";
	}

	@Override
	public PullToRefreshPresenter initPresenter() {
		return new MyPullToRefreshVolleyPresenter();
	}

	@Override
	public void refresh() {
		// Runs the same handler as a user's pull, so code can start a reload without a gesture.
		onRefresh(refreshLayout);
	}
}
