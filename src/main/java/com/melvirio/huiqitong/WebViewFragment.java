package com.melvirio.huiqitong;

import android.os.Bundle;
import android.support.v4.widget.NestedScrollView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.melvirio.huiqitong.app.MyApplication;
import com.melvirio.huiqitong.base.BaseFragment;

/**
 * Shows an HTML string inside a NestedScrollView so it scrolls within enclosing scrolling layouts.
 */
public class WebViewFragment extends BaseFragment {

	private String datas;
	private WebView mWebView;
	private NestedScrollView scrollView;
	private int type;

	/**
	 * A public no-arg constructor is needed for system recreation. The HTML is kept in the
	 * arguments, which the system hands back.
	 */
	public WebViewFragment() {
	}

	public WebViewFragment(String datas) {
		this(datas, 0);
	}

	public WebViewFragment(String datas, int type) {
		super();
		Bundle args = new Bundle();
		args.putString("datas", datas);
		args.putInt("type", type);
		setArguments(args);
	}

	@Override
	public void initArguments(Bundle bundle) {
		datas = bundle.getString("datas");
		type = bundle.getInt("type");
	}

	@Override
	public View initFragment(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		scrollView = new NestedScrollView(mActivity);
		mWebView = new WebView(mActivity);
		scrollView.addView(mWebView);
		return scrollView;
	}

	@Override
	public void initView(View parent) {

	}

	@Override
	public void initData() {
		// MyApplication.addData is prepended. A null datas appends the text "null".
		String content = MyApplication.addData + datas;
		mWebView.loadDataWithBaseURL("", content, "text/html", "UTF-8", null);
	}
}
