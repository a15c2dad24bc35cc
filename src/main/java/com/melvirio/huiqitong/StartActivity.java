/*
 * Runs the launch sequence. It requests storage permission and fades in the splash image over 3
 * seconds, and when the fade ends it fetches app version info from the server. If the server's
 * version name differs from the installed one, an upgrade dialog is offered. Otherwise, and also
 * on an error, an empty result or a declined upgrade, the flow goes on to the user-agreement
 * check. Agreement is stored as a preference flag, and declining exits the app after 2 seconds.
 * Finally the stored login flag chooses between MainActivity and LoginActivity, and this activity
 * finishes.
 */
package com.melvirio.huiqitong;

import android.Manifest;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;

import cn.melvirio.aframework.listener.OnCallbackListener;
import cn.melvirio.aframework.manager.AtyManager;
import cn.melvirio.aframework.okgo.OkGoDatasListener;
import cn.melvirio.aframework.okgo.ZmOkGo;
import cn.melvirio.aframework.utils.AtyUtils;
import cn.melvirio.aframework.utils.SpUtils;

import com.melvirio.huiqitong.app.MyApplication;
import com.melvirio.huiqitong.base.BaseActivity;
import com.melvirio.huiqitong.bean.AppVersion;
import com.melvirio.huiqitong.dialog.DownloadDialog;
import com.melvirio.huiqitong.dialog.UpgradeDialog;
import com.melvirio.huiqitong.dialog.UserAgreementDialog;
import com.melvirio.huiqitong.net.API;
import com.melvirio.huiqitong.user.LoginActivity;
import com.lzy.okgo.model.Response;

import java.util.List;

public class StartActivity extends BaseActivity implements Animation.AnimationListener {

	private ImageView iv_start;
	/**
	 * Created once and reused if showUserAgreement runs again.
	 */
	private UserAgreementDialog dialogAgreement;

	@Override
	public void initContent(Bundle savedInstanceState) {
		setContent(R.layout.activity_start);
	}

	@Override
	public void initView() {
		super.initView();
		iv_start = (ImageView) findViewById(R.id.iv_start);
	}

	@Override
	public void initData() {
		// With a null callback, the animation starts without waiting for the permission result.
		requestPermissions(new String[] { Manifest.permission.WRITE_EXTERNAL_STORAGE }, null);
		startAnim();
	}

	protected void startAnim() {
		// Fades from 0.1 to full opacity over 3000 ms. The end of the fade drives the rest of the
		// flow.
		AlphaAnimation anim = new AlphaAnimation(0.1f, 1.0f);
		anim.setDuration(3000);
		iv_start.startAnimation(anim);
		anim.setAnimationListener(this);
	}

	@Override
	public void onAnimationStart(Animation animation) {
		iv_start.setVisibility(View.VISIBLE);
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		getAppVersion();
	}

	@Override
	public void onAnimationRepeat(Animation animation) {

	}

	private void getAppVersion() {
		// Every outcome ends in setAppVersion: a parsed list, a rejected body or an error. This
		// way startup always moves on.
		ZmOkGo.request(API.appinfo)
				.tag(getRequestTag())
				.execute(new OkGoDatasListener<AppVersion>(this, "版本更新", AppVersion.class) {
					@Override
					public void onDatasResponse(List<AppVersion> result) {
						// Only the first entry is used. An empty or null list is treated as no
						// version info.
						if (result != null && result.size() > 0) {
							setAppVersion(result.get(0));
						} else {
							setAppVersion(null);
						}
					}

					@Override
					public void onSuccess(Response<String> response) {
						// A body that API.filterJson rejects skips parsing and continues as no
						// version info.
						if (API.filterJson(response.body())) {
							super.onSuccess(response);
						} else {
							setAppVersion(null);
						}
					}

					@Override
					public void onError(Response<String> response) {
						super.onError(response);
						setAppVersion(null);
					}
				});
	}

	private void setAppVersion(final AppVersion av) {
		if (av == null) {
			showUserAgreement();
		} else {
			String serverVersion = av.ANDROID_versionCode;
			String packageVersion = AtyUtils.getVersionName(mActivity);
			// Any difference triggers the dialog, not only a newer server version. For example,
			// server "2.0.1" against installed "2.0.0" offers the upgrade, and so would the
			// reverse.
			if (!TextUtils.equals(serverVersion, packageVersion)) {
				new UpgradeDialog(mActivity, new OnCallbackListener() {
					@Override
					public void onCallback(int requestCode, Object... requestValues) {
						String versionUrl = (String) requestValues[0];
						String version = (String) requestValues[1];
						// Code 1 starts the download, and the file is named from the app name plus
						// the version, with ".apk". That branch does not continue to the
						// agreement. Any other code continues.
						if (requestCode == 1) {
							// 下载apk
							new DownloadDialog(mActivity).showDownloadDialog(versionUrl, "慧企通_" + version + ".apk");
						} else {
							showUserAgreement();
						}
					}
				}).showUpgradeDialog("升级到新版本", av.ANDROID_versionInfo, av.ANDROID_url, av.ANDROID_versionCode);
			} else {
				showUserAgreement();
			}
		}
	}

	private void showUserAgreement() {
		SharedPreferences sp = getSharedPreferences("huizhongtong", MODE_PRIVATE);
		// Defaults to false, so the agreement dialog is shown on the first launch.
		boolean isAgree = sp.getBoolean("isAgree", false);
		if (isAgree) {
			startActivity();
		} else {
			String url = API.protocol_url;
			if (dialogAgreement == null) {
				dialogAgreement = new UserAgreementDialog(mActivity);
				dialogAgreement.setOnCallbackListener(new OnCallbackListener() {
					@Override
					public void onCallback(int requestCode, Object... requestValues) {
						// Code 0 means declined: a loading message is shown and the app exits
						// after 2000 ms.
						if (requestCode == 0) {
							showLoading("未同意隐私协议，即将退出...");
							new Handler().postDelayed(new Runnable() {
								@Override
								public void run() {
									AtyManager.getInstance().exitApp();
								}
							}, 2000);
						} else if (requestCode == 1) {
							SharedPreferences sp = getSharedPreferences("huizhongtong", MODE_PRIVATE);
							SharedPreferences.Editor editor = sp.edit();
							// Stores the agreement, so later launches go straight to
							// startActivity.
							editor.putBoolean("isAgree", true).apply();
							startActivity();
						}
					}
				});
			}
			dialogAgreement.showDialog(url);
		}
	}

	private void startActivity() {
		// The login flag defaults to false, which sends the user to LoginActivity. The cast
		// expects a stored Boolean.
		if ((boolean) SpUtils.getData(MyApplication.appContext, "is_login", false)) {
			startActivity(new Intent(this, MainActivity.class));
			finish();
			// Applies a fade transition for the switch to the main screen only.
			overridePendingTransition(R.anim.start_alpha, R.anim.end_alpha);
		} else {
			startActivity(new Intent(this, LoginActivity.class));
			finish();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	public boolean enableSliding() {
		return false;
	}
}
