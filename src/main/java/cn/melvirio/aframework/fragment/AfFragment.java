/*
 * Fragment counterpart of AfActivity. onCreateView runs the arguments, view, presenter, view-setup
 * and data hooks each time the view is created, while bus registration is tied to onCreate and
 * onDestroy. Loading and error display are delegated to the host activity when it implements
 * IBaseView, and permission requests go to the host AfActivity. Tagged requests are cancelled and
 * the presenter detached in onDestroy, not when the view is destroyed.
 */
package cn.melvirio.aframework.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.melvirio.aframework.activity.AfActivity;
import cn.melvirio.aframework.presenter.BasePresenter;
import cn.melvirio.aframework.utils.AtyUtils;
import cn.melvirio.aframework.view.IBaseView;

import com.anthonycr.grant.PermissionsResultAction;
import com.lzy.okgo.OkGo;

import zm.bus.event.BusProvider;
import zm.http.volley.ZmVolley;

/**
 * Fragment的基类。创建视图时依次调用 initArguments、initFragment、initPresenter/onAttachView、initView、initData。
 */
public abstract class AfFragment<P extends BasePresenter> extends Fragment implements IBaseView {


	protected FragmentActivity mActivity;
	protected P mPresenter;
	/** 子Fragment的管理器 */
	protected FragmentManager mFragmentManager;

	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		// The host is captured at attach time; loading and error calls go through it.
		mActivity = getActivity();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Registered once per fragment instance and unregistered in onDestroy, independent of view
		// recreation.
		BusProvider.getInstance().register(this);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// The child manager, for fragments nested inside this one.
		mFragmentManager = getChildFragmentManager();
		if (getArguments() != null) {
			// initArguments is skipped when no arguments were set.
			initArguments(getArguments());
		}
		View view = initFragment(inflater, container, savedInstanceState);
		// 视图重建时（如ViewPager中）先解除旧的Presenter
		if (mPresenter != null) {
			mPresenter.onDetach();
		}
		// A fresh presenter is created on every view build, replacing the previous one.
		mPresenter = initPresenter();
		if (mPresenter != null) {
			onAttachView();
		}
		initView(view);
		initData();
		return view;
	}

	public void initArguments(Bundle bundle) {
	}

	/**
	 * 返回Fragment的视图
	 */
	public abstract View initFragment(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState);

	public P initPresenter() {
		return null;
	}

	public void onAttachView() {
		mPresenter.onAttach(this);
	}

	public void initView(View view) {
	}

	public void initData() {
	}

	/**
	 * 再次显示时刷新数据
	 */
	public void notifyData() {
	}

	@Override
	public void showLoading(CharSequence desc) {
		// Hosts that do not implement IBaseView, or a null host, show no loading dialog.
		if (mActivity instanceof IBaseView) {
			((IBaseView) mActivity).showLoading(desc);
		}
	}

	@Override
	public void dismissLoading() {
		if (mActivity instanceof IBaseView) {
			((IBaseView) mActivity).dismissLoading();
		}
	}

	@Override
	public void onErrorCodeResponse(String error_msg) {
		// Falls back to AtyUtils.showShort directly when the host is not an IBaseView.
		if (mActivity instanceof IBaseView) {
			((IBaseView) mActivity).onErrorCodeResponse(error_msg);
		} else if (mActivity != null) {
			AtyUtils.showShort(mActivity, error_msg, false);
		}
	}

	@Override
	public String getRequestTag() {
		// Each instance gets its own tag, separate from the host activity's, so onDestroy cancels
		// only this fragment's requests.
		return getClass().getName() + hashCode();
	}

	/**
	 * 申请权限：交给所在的AfActivity，都已授权时直接回调onGranted，否则等用户选择后回调
	 */
	public void requestPermissions(String[] permissions, PermissionsResultAction action) {
		((AfActivity<?>) mActivity).requestPermissions(permissions, action);
	}

	@Override
	public void onDestroy() {
		if (mPresenter != null) {
			mPresenter.onDetach();
		}
		ZmVolley.cancelAll(getRequestTag());
		OkGo.getInstance().cancelTag(getRequestTag());
		BusProvider.getInstance().unregister(this);
		super.onDestroy();
	}
}
