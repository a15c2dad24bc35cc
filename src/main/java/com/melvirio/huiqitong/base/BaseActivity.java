/*
 * Base class for the app's activities. It applies an immersive title bar when the view is set up
 * and turns sliding on. When a response has an error code, it clears stored preferences and shows
 * a dialog whose confirm button closes every open activity and opens the login screen.
 */
package com.melvirio.huiqitong.base;

import android.content.Intent;

import cn.melvirio.aframework.activity.AfActivity;
import cn.melvirio.aframework.dialog.DefaultHintDialog;
import cn.melvirio.aframework.listener.ConfirmHintDialogListener;
import cn.melvirio.aframework.manager.AtyManager;
import cn.melvirio.aframework.presenter.BasePresenter;
import cn.melvirio.aframework.utils.SpUtils;

import com.melvirio.huiqitong.net.API;
import com.melvirio.huiqitong.user.LoginActivity;

public abstract class BaseActivity<P extends BasePresenter> extends AfActivity<P> {

	@Override
	public void initView() {
		API.setImmersionTitlebar(mActivity, titlebar);
	}

	@Override
	public void onErrorCodeResponse(String error_msg) {
		SpUtils.clearData(mActivity);
		DefaultHintDialog dialog = new DefaultHintDialog(mActivity);
		// Not cancelable, so back or outside taps can't close it; the user must confirm and is
		// then sent to login.
		dialog.dialog.setCancelable(false);
		dialog.showHintDialog1(error_msg, new ConfirmHintDialogListener() {

			@Override
			public void clickConfirmButton() {
				AtyManager.getInstance().finishAllActivity();
				startActivity(new Intent(mActivity, LoginActivity.class));
			}
		});
	}

	@Override
	public boolean enableSliding() {
		return true;
	}
}
