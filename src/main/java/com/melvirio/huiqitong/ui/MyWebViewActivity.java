/*
 * Shows a web page under a titlebar. The intent is read before the titlebar is built, because the
 * titlebar uses the title. initData loads the address into the WebView set up in initView, so it
 * needs initView to have run first.
 */
package com.melvirio.huiqitong.ui;

import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import cn.melvirio.aframework.titlebar.BaseTitlebar;
import cn.melvirio.aframework.titlebar.DefaultTitlebar;

import com.melvirio.huiqitong.R;
import com.melvirio.huiqitong.base.BaseActivity;

/**
 * Opens the page given by the "url" extra under a titlebar with the "title" extra. Links open in
 * the same WebView.
 */
public class MyWebViewActivity extends BaseActivity {

	private String title;
	private String url;
	private WebView webView;

	@Override
	public void initIntent(Intent intent) {
		title = intent.getStringExtra("title");
		url = intent.getStringExtra("url");
	}

	@Override
	public BaseTitlebar initTitlebar() {
		return new DefaultTitlebar.Builder(mActivity)
				.setBackImage(R.drawable.back_white)
				.setTitle(title)
				.create();
	}

	@Override
	public void initContent(Bundle savedInstanceState) {
		setContent(R.layout.activity_my_web_view);
	}

	@Override
	public void initView() {
		super.initView();
		webView = (WebView) findViewById(R.id.webView);
		// Pages that depend on script need JavaScript enabled to work.
		webView.getSettings().setJavaScriptEnabled(true);
		// 页面内的链接在本页打开
		webView.setWebViewClient(new WebViewClient());
	}

	@Override
	public void initData() {
		// url comes only from the "url" extra and is null when that extra is missing.
		webView.loadUrl(url);
	}
}
