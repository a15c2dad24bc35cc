/*
 * Shows the installed app version, opens two web pages and runs a manual update check. Tapping the
 * version label fetches AppVersion records through ZmOkGo and takes the first one. It compares
 * that record's ANDROID_versionCode text with the installed version name. A difference opens
 * UpgradeDialog, whose callback can start a download through DownloadDialog, and a match shows a
 * toast. The label fields are assigned in initView and used in initData, so initView has to run
 * first.
 */
package com.melvirio.huiqitong.ui.left.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import cn.melvirio.aframework.listener.OnCallbackListener;
import cn.melvirio.aframework.okgo.OkGoDatasListener;
import cn.melvirio.aframework.okgo.ZmOkGo;
import cn.melvirio.aframework.titlebar.BaseTitlebar;
import cn.melvirio.aframework.titlebar.DefaultTitlebar;
import cn.melvirio.aframework.utils.AtyUtils;

import com.melvirio.huiqitong.R;
import com.melvirio.huiqitong.WebViewActivity;
import com.melvirio.huiqitong.base.BaseActivity;
import com.melvirio.huiqitong.bean.AppVersion;
import com.melvirio.huiqitong.dialog.DownloadDialog;
import com.melvirio.huiqitong.dialog.UpgradeDialog;
import com.melvirio.huiqitong.net.API;

import java.util.List;

public class AboutActivity extends BaseActivity implements View.OnClickListener {

	private TextView tv_version, tv_agreement, tv_privacy;

	@Override
	public BaseTitlebar initTitlebar() {
		return new DefaultTitlebar.Builder(mActivity)
				.setBackImage(R.drawable.back_white)
				.setTitle("关于")
				.create();
	}

	@Override
	public void initContent(Bundle savedInstanceState) {
		setContent(R.layout.activity_about);
	}

	@Override
	public void initView() {
		super.initView();
		tv_version = (TextView) findViewById(R.id.tv_version);
		tv_agreement = (TextView) findViewById(R.id.tv_agreement);
		tv_privacy = (TextView) findViewById(R.id.tv_privacy);
	}

	@Override
	public void initData() {
		// The label shows the installed version name, the same string that setAppVersion later
		// compares against the server value.
		tv_version.setText(AtyUtils.getVersionName(mActivity));
		tv_version.setOnClickListener(this);
		tv_agreement.setOnClickListener(this);
		tv_privacy.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_version:
			getAppVersion();
			break;
		case R.id.tv_agreement:
			// The agreement and privacy links share WebViewActivity and differ only by the "type"
			// extra, 1 for agreement and 2 for privacy.
			startActivity(new Intent(mActivity, WebViewActivity.class).putExtra("type", 1));
			break;
		case R.id.tv_privacy:
			startActivity(new Intent(mActivity, WebViewActivity.class).putExtra("type", 2));
			break;
		}
	}

	private void getAppVersion() {
		// A null or empty result list does nothing, and only element 0 is used even when more
		// records arrive.
		ZmOkGo.request(API.appinfo)
				.tag(getRequestTag())
				.execute(new OkGoDatasListener<AppVersion>(this, "版本更新", AppVersion.class) {

					@Override
					public void onDatasResponse(List<AppVersion> datas) {
						if (datas != null && datas.size() > 0) {
							setAppVersion(datas.get(0));
						}
					}
				});
	}

	private void setAppVersion(AppVersion appVersion) {
		if (appVersion == null) {
			return;
		}
		// This is plain string equality with no ordering, so a server "1.2" against an installed
		// "1.3" still counts as different and offers the upgrade. Only an exact match gives the
		// latest-version toast.
		if (!TextUtils.equals(appVersion.ANDROID_versionCode, AtyUtils.getVersionName(mActivity))) {
			new UpgradeDialog(mActivity, new OnCallbackListener() {
				
				@Override
				public void onCallback(int requestCode, Object... requestValues) {
					// Both casts run before the code check, so every callback must carry two
					// Strings.
					String url = (String) requestValues[0];
					String versionName = (String) requestValues[1];
					// Only request code 1 starts a download, and the file name is built from the
					// second callback value, e.g. "2.0" gives 慧企通_2.0.apk.
					if (requestCode == 1) {
						new DownloadDialog(mActivity).showDownloadDialog(url, "慧企通_" + versionName + ".apk");
					}
				}
			}).showUpgradeDialog("升级到新版本", appVersion.ANDROID_versionInfo,
					appVersion.ANDROID_url, appVersion.ANDROID_versionCode);
		} else {
			AtyUtils.showShort(mActivity, "当前是最新版本", false);
		}
	}
}
