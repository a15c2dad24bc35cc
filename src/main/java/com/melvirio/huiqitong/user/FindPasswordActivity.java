/*
 * Resets the password on top of VerifyCodeActivity. Submit first asks the base class to check the
 * mobile code. Only confirmVerifyCodeSuccess then reads the new password and sends the phone, the
 * password and the code to the presenter, which answers through findPasswordSuccess.
 */
package com.melvirio.huiqitong.user;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import cn.melvirio.aframework.titlebar.BaseTitlebar;
import cn.melvirio.aframework.titlebar.DefaultTitlebar;
import cn.melvirio.aframework.utils.AtyUtils;

import com.melvirio.huiqitong.R;
import com.melvirio.huiqitong.base.VerifyCodeActivity;
import com.melvirio.huiqitong.presenter.FindPasswordPresenter;
import com.melvirio.huiqitong.view.FindPasswordView;

/**
 * Resets the password with a code sent to the mobile (from login and from the profile's 修改密码).
 */
public class FindPasswordActivity extends VerifyCodeActivity<FindPasswordPresenter> implements FindPasswordView {

	private EditText et_login_pwd;
	private TextView tv_submit;

	@Override
	public BaseTitlebar initTitlebar() {
		return new DefaultTitlebar.Builder(mActivity)
				.setBackImage(R.drawable.back_white)
				.setTitle("找回密码")
				.create();
	}

	@Override
	public void initContent(Bundle savedInstanceState) {
		setContent(R.layout.activity_find_password);
	}

	@Override
	public void initView() {
		super.initView();
		et_login_pwd = (EditText) findViewById(R.id.et_login_pwd);
		tv_submit = (TextView) findViewById(R.id.tv_submit);
		tv_submit.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The code is checked first; the password field is looked at only after that check
				// succeeds.
				confirmVerifyCode();
			}
		});
	}

	@Override
	public FindPasswordPresenter initPresenter() {
		return new FindPasswordPresenter();
	}

	@Override
	public void onAttachView() {
		// Binds this screen to the presenter so the presenter's callbacks reach it.
		mPresenter.onAttach(this);
	}

	@Override
	protected String initVerifyCodeType() {
		// "1" 修改密码
		return "1";
	}

	@Override
	protected void confirmVerifyCodeSuccess() {
		// An empty password, or one of only spaces, toasts the field's hint instead of sending.
		if (AtyUtils.isTextEmpty(et_login_pwd)) {
			AtyUtils.showShort(mActivity, et_login_pwd.getHint(), false);
			return;
		}
		// phone and code are fields of the base class, filled during verification. The password is
		// trimmed before it is sent.
		mPresenter.findPassword(phone, AtyUtils.getText(et_login_pwd), code);
	}

	@Override
	public void findPasswordSuccess(String phone, String pwd) {
		// The presenter has already shown the server's message.
		finish();
	}
}
