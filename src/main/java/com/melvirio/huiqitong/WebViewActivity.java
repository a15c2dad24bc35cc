/*
 * Shows HTML in a WebView that is the whole content view, and the type extra decides what is
 * shown. Types 1 and 2 load fixed agreement and privacy URLs and set matching titles. Type 0 is
 * built from the WebContents that the presenter hands to setWebContents. initIntent must run
 * before initTitlebar and initData, because both switch on type.
 */
package com.melvirio.huiqitong;

import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;

import cn.melvirio.aframework.titlebar.BaseTitlebar;
import cn.melvirio.aframework.titlebar.DefaultTitlebar;

import com.melvirio.huiqitong.base.BaseActivity;
import com.melvirio.huiqitong.bean.WebContents;
import com.melvirio.huiqitong.net.API;
import com.melvirio.huiqitong.presenter.WebContentsPresenter;
import com.melvirio.huiqitong.view.WebContentsView;

public class WebViewActivity extends BaseActivity<WebContentsPresenter> implements WebContentsView {

	private int type;
	private String id;
	private WebView webView;

	@Override
	public void initIntent(Intent intent) {
		// A missing type defaults to 0.
		type = intent.getIntExtra("type", 0);
		id = intent.getStringExtra("id");
	}

	@Override
	public BaseTitlebar initTitlebar() {
		DefaultTitlebar.Builder builder = new DefaultTitlebar.Builder(this).setBackImage(R.drawable.back_white);
		// Any other type gets no title.
		switch (type) {
		case 1:
			builder.setTitle("用户协议");
			break;
		case 2:
			builder.setTitle("隐私声明");
			break;
		}
		return builder.create();
	}

	@Override
	public void initContent(Bundle savedInstanceState) {
		webView = new WebView(mActivity);
		setContent(webView);
	}

	@Override
	public void initView() {
		super.initView();

	}

	@Override
	public WebContentsPresenter initPresenter() {
		return new WebContentsPresenter();
	}

	@Override
	public void onAttachView() {
		mPresenter.onAttach(this);
	}

	@Override
	public void initData() {
		// Type 0 loads nothing here, and its page arrives through setWebContents.
		switch (type) {
		case 1:
			webView.loadUrl(API.protocol_url);
			break;
		case 2:
			webView.loadUrl(API.privacy_url);
			break;
		}
	}

	@Override
	public void setWebContents(WebContents webContents) {
		if (webContents == null) {
			return;
		}
		// The style caps images at the page width and keeps their aspect ratio.
		String content = "", add = "<style> img { max-width:100% ; height:auto;} </style>";
		switch (type) {
		case 1:
		case 2:
			// Types 1 and 2 drop the fetched contents and keep only the wrapper.
			content = "";
			break;
		case 0:
			// Builds a black title, then the add time in grey and smaller type, then the body.
			content = "<div><font color='#000000' size='5'>" + webContents.Title + "</font></div>" +
					"<p></p>" +
					"<div><span><font color='#aaaaaa' size='2'>" + webContents.AddTime + "</font></span></div>" +
					"<p></p>";
			content += webContents.Contents;
			break;
		}
		// Puts the image style in front and wraps the content in an 8px side margin.
		content = add + "<div style=\"margin:0 8px;\">" + content;
		webView.loadDataWithBaseURL("", content, "text/html", "UTF-8", null);
	}
}
