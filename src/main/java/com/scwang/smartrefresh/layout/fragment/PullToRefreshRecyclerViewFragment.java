/*
 * Runs a paged list screen. initFragment builds the views in code and hands dataList to the
 * subclass's adapter. Pull-to-refresh and refresh() reset pageindex to 1 and call initData, and
 * scrolling to the bottom raises pageindex and calls initData for the next page. onSuccessResponse
 * replaces the list for page 1 and appends later pages, then toggles the empty view and ends the
 * spinner. pendingLoads counts requests awaiting a reply, so a next-page load starts only when
 * none is outstanding; canLoadMore records whether the last page had rows.
 */
package com.scwang.smartrefresh.layout.fragment;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import cn.melvirio.aframework.fragment.AfFragment;
import cn.melvirio.aframework.presenter.PullToRefreshPresenter;
import cn.melvirio.aframework.utils.AtyUtils;
import cn.melvirio.aframework.view.IPullToRefreshView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 下拉刷新、上滑分页加载的列表碎片（SwipeRefreshLayout + RecyclerView，控件在代码里创建）。
 * 根布局 rootLayout 里依次是刷新布局、空数据布局和右下角的 endLayout。
 */
public abstract class PullToRefreshRecyclerViewFragment<T> extends AfFragment<PullToRefreshPresenter>
		implements IPullToRefreshView, SwipeRefreshLayout.OnRefreshListener {

	/** 列表数据，按引用交给 initAdapter 创建的适配器 */
	protected List<T> dataList = new ArrayList<T>();
	/** 当前页码，从1开始 */
	protected int pageindex = 1;
	protected RelativeLayout rootLayout;
	protected SwipeRefreshLayout refreshLayout;
	protected RecyclerView recyclerView;
	/** 右下角的容器，放操作按钮 */
	protected LinearLayout endLayout;
	protected BaseQuickAdapter<T, BaseViewHolder> mAdapter;

	private FrameLayout emptyLayout;
	/** 上一页有数据 */
	private boolean canLoadMore;
	/** 已发出、还没收到回复的加载数；有加载未回复时不加载下一页 */
	private int pendingLoads;

	@Override
	public View initFragment(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// 视图重建时从第一页加载
		pageindex = 1;
		// Cleared so that no next-page load can start before the first page's reply sets it.
		canLoadMore = false;
		// AfFragment 随后调用 initData 加载第一页
		pendingLoads = 1;
		rootLayout = new RelativeLayout(mActivity);

		refreshLayout = new SwipeRefreshLayout(mActivity);
		recyclerView = new RecyclerView(mActivity);
		refreshLayout.addView(recyclerView, new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		rootLayout.addView(refreshLayout, new RelativeLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		setRefreshView();

		recyclerView.setLayoutManager(initLayoutManager());
		RecyclerView.ItemDecoration itemDecoration = initItemDecoration();
		if (itemDecoration != null) {
			recyclerView.addItemDecoration(itemDecoration);
		}
		mAdapter = initAdapter();
		recyclerView.setAdapter(mAdapter);
		recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
			// Five conditions must all hold: an upward swipe, paging enabled, a non-empty last
			// page, no load awaiting a reply, and a list that can no longer scroll down.
			@Override
			public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
				// 向上滑到底部时加载下一页
				if (dy > 0 && setRefreshMode() && canLoadMore && pendingLoads == 0
						&& !recyclerView.canScrollVertically(1)) {
					// Raised before initData so the scroll events that follow in the same fling
					// see a load in flight and do nothing.
					pendingLoads++;
					pageindex++;
					initData();
				}
			}
		});

		// 空数据布局盖在列表上，不拦截触摸，仍可下拉刷新
		emptyLayout = new FrameLayout(mActivity);
		// Stays hidden until onSuccessResponse finds dataList empty.
		emptyLayout.setVisibility(View.GONE);
		View emptyView = setEmptyView();
		if (emptyView != null) {
			emptyLayout.addView(emptyView, new FrameLayout.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		}
		// Added after refreshLayout, so the RelativeLayout draws it above the list.
		rootLayout.addView(emptyLayout, new RelativeLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

		// Added last, so its buttons sit above both the list and the empty view, 12dp in from the
		// bottom-right corner.
		endLayout = new LinearLayout(mActivity);
		RelativeLayout.LayoutParams endParams = new RelativeLayout.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		endParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		endParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		int margin = AtyUtils.dip2px(mActivity, 12);
		endParams.setMargins(0, 0, margin, margin);
		rootLayout.addView(endLayout, endParams);
		initEndView();
		return rootLayout;
	}

	/**
	 * 设置刷新布局（子类可再改背景等）
	 */
	public void setRefreshView() {
		refreshLayout.setColorSchemeColors(0xff3f7fe0);
		refreshLayout.setOnRefreshListener(this);
	}

	/**
	 * true：上滑到底部时加载下一页；false：不分页
	 */
	public boolean setRefreshMode() {
		return true;
	}

	/**
	 * 右下角的操作按钮，加到 endLayout 或 rootLayout
	 */
	public void initEndView() {
	}

	/**
	 * 列表分割线，null 表示没有
	 */
	public RecyclerView.ItemDecoration initItemDecoration() {
		return null;
	}

	/**
	 * 没有数据时显示的视图
	 */
	public abstract View setEmptyView();

	public abstract String setUrl();

	public abstract Map<String, String> setParams();

	/**
	 * 解析一页数据，可返回 null
	 */
	public abstract List<T> filterResponse(String json);

	public abstract RecyclerView.LayoutManager initLayoutManager();

	public abstract BaseQuickAdapter<T, BaseViewHolder> initAdapter();

	/**
	 * 从第一页重新加载
	 */
	public void refresh() {
		onRefresh(refreshLayout);
	}

	/**
	 * 下拉刷新
	 */
	@Override
	public void onRefresh() {
		onRefresh(refreshLayout);
	}

	/**
	 * Shared by refresh() and the swipe gesture. pendingLoads rises only when a request is
	 * actually made, matching the one decrement per reply in onSuccessResponse.
	 */
	public void onRefresh(View refreshLayout) {
		pageindex = 1;
		// 界面还没创建（或已销毁）时不请求，创建时 initData 会加载第一页
		if (getView() == null) {
			return;
		}
		pendingLoads++;
		initData();
	}

	public void stopRefresh() {
		refreshLayout.setRefreshing(false);
	}

	/**
	 * 没有底部的加载视图，这里无需处理；是否还能加载由下一次返回的数据决定
	 */
	public void stopLoadMore() {
	}

	/**
	 * 第一页替换数据，之后的页追加；没有数据时显示空数据视图
	 */
	@Override
	public void onSuccessResponse(String json) {
		// Clamped at zero, because a negative count would never equal 0 again and would block
		// every next-page load.
		pendingLoads = Math.max(0, pendingLoads - 1);
		List<T> list = filterResponse(json);
		if (pageindex == 1) {
			dataList.clear();
		}
		if (list != null) {
			dataList.addAll(list);
		}
		// An empty or null page stops paging until a refresh. For example, an empty page 4 after a
		// full page 3 sets canLoadMore false, and pageindex stays 4.
		canLoadMore = list != null && !list.isEmpty();
		mAdapter.notifyDataSetChanged();
		// The check is on the whole list, not on the page, so an empty later page keeps the
		// earlier rows and the empty view stays hidden.
		emptyLayout.setVisibility(dataList.isEmpty() ? View.VISIBLE : View.GONE);
		stopRefresh();
		stopLoadMore();
	}
}
