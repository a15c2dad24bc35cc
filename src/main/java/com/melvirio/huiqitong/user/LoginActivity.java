/*
 * Password login. Fields are checked one at a time, the presenter sends the request, and it
 * answers through loginSuccess or loginFailed. The "is_login" flag stored on success is what
 * PushReceiver checks to open MainActivity directly instead of StartActivity.
 */
package com.melvirio.huiqitong.user;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import cn.melvirio.aframework.titlebar.BaseTitlebar;
import cn.melvirio.aframework.titlebar.DefaultTitlebar;
import cn.melvirio.aframework.utils.AtyUtils;
import cn.melvirio.aframework.utils.SpUtils;

import com.melvirio.huiqitong.MainActivity;
import com.melvirio.huiqitong.R;
import com.melvirio.huiqitong.base.BaseActivity;
import com.melvirio.huiqitong.bean.UserInfo;
import com.melvirio.huiqitong.presenter.LoginPresenter;
import com.melvirio.huiqitong.view.LoginView;

/**
 * Sign in with account and password. Success stores the user and "is_login", then opens the main
 * screen.
 */
public class LoginActivity extends BaseActivity<LoginPresenter> implements LoginView, View.OnClickListener {

	private EditText et_login_account, et_login_pwd;
	private TextView tv_login, tv_forget_pwd;

	@Override
	public BaseTitlebar initTitlebar() {
		return new DefaultTitlebar.Builder(mActivity)
				.setTitle("登录")
				.create();
	}

	@Override
	public void initContent(Bundle savedInstanceState) {
		setContent(R.layout.activity_login);
	}

	@Override
	public void initView() {
		super.initView();
		et_login_account = (EditText) findViewById(R.id.et_login_account);
		et_login_pwd = (EditText) findViewById(R.id.et_login_pwd);
		tv_login = (TextView) findViewById(R.id.tv_login);
		tv_forget_pwd = (TextView) findViewById(R.id.tv_forget_pwd);
		tv_login.setOnClickListener(this);
		tv_forget_pwd.setOnClickListener(this);
	}

	@Override
	public LoginPresenter initPresenter() {
		return new LoginPresenter();
	}

	@Override
	public void onAttachView() {
		// Binds this screen to the presenter so that loginSuccess and loginFailed reach it.
		mPresenter.onAttach(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_login:
			// Each empty field toasts its hint.
			if (AtyUtils.isTextEmpty(et_login_account)) {
				AtyUtils.showShort(mActivity, et_login_account.getHint(), false);
			} else if (AtyUtils.isTextEmpty(et_login_pwd)) {
				AtyUtils.showShort(mActivity, et_login_pwd.getHint(), false);
			} else {
				// Both values are trimmed, so spaces at either end of a password are dropped
				// before sending.
				mPresenter.loginPwd(AtyUtils.getText(et_login_account), AtyUtils.getText(et_login_pwd));
			}
			break;
		case R.id.tv_forget_pwd:
			// Password recovery opens on top, so back returns to this login screen.
			startActivity(new Intent(mActivity, FindPasswordActivity.class));
			break;
		}
	}

	@Override
	public void loginSuccess(UserInfo userInfo) {
		// LoginUserInfo.userinfo may be null.
		if (userInfo == null) {
			AtyUtils.showShort(mActivity, "登录失败，请稍后再试！", false);
			return;
		}
		// The user is saved and flagged as signed in before MainActivity starts.
		userInfo.saveUserInfo(mActivity);
		SpUtils.putData(mActivity, "is_login", true);
		startActivity(new Intent(mActivity, MainActivity.class));
		// finish takes login off the back stack, so back from the main screen does not return
		// here.
		finish();
	}

	@Override
	public void loginFailed(String msg) {
		// A null or empty msg shows nothing, because showShort skips it.
		AtyUtils.showShort(mActivity, msg, false);
	}

	@Override
	public boolean enableSliding() {
		return false;
	}
}
