/*
 * Shared base for screens that send a verification code to a phone. Tapping the code button checks
 * the phone number and asks the presenter for a code of the subclass's type. On reply it stores
 * the code and runs a 60-second countdown on the button. confirmVerifyCode then checks that a code
 * arrived, that the phone still matches, and that a code was typed, before calling the subclass
 * hook. onDestroy cancels the timer.
 */
package com.melvirio.huiqitong.base;

import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import cn.melvirio.aframework.utils.AtyUtils;

import com.melvirio.huiqitong.R;
import com.melvirio.huiqitong.bean.VerifyCode;
import com.melvirio.huiqitong.presenter.VerifyCodePresenter;
import com.melvirio.huiqitong.view.VerifyCodeView;

import java.util.Timer;
import java.util.TimerTask;

public abstract class VerifyCodeActivity<P extends VerifyCodePresenter> extends BaseActivity<P> implements VerifyCodeView {

	protected EditText et_login_phone;
	protected EditText et_login_code;
	protected TextView tv_login_code;
	
	/**
	 * phone is the number the code was requested for. code first holds the server's code, and is
	 * replaced by the user's entry once confirmation passes.
	 */
	protected String phone;
	protected String code;
	/**
	 * Seconds left in the countdown; it is read and decremented only inside posted runnables, so
	 * on the UI thread.
	 */
	protected int time;
	private Timer timer;
	
	@Override
	public void initView() {
		super.initView();
		
		et_login_phone = (EditText) findViewById(R.id.et_login_phone);
		et_login_code = (EditText) findViewById(R.id.et_login_code);
		tv_login_code = (TextView) findViewById(R.id.tv_login_code);
		
		tv_login_code.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				getVerifyCode();
			}
		});
	}
	
	protected abstract String initVerifyCodeType();
	
	protected void getVerifyCode() {
		if (AtyUtils.isTextEmpty(et_login_phone)) {
			AtyUtils.showShort(mActivity, et_login_phone.getHint(), false);
		} else if (!AtyUtils.isMobile(AtyUtils.getText(et_login_phone))) {
			AtyUtils.showShort(mActivity, "请输入正确的手机号", false);
		} else {
			phone = AtyUtils.getText(et_login_phone);
			// Without a presenter, the request is skipped quietly.
			if (mPresenter != null) {
				mPresenter.getVerifyCode(initVerifyCodeType(), phone);
			}
		}
	}
	
	@Override
	public void setVerifyCode(VerifyCode data) {
		// A null reply leaves code unset and starts no countdown, so confirming still asks the
		// user to fetch a code first.
		if (data != null) {
			code = data.code;
			countDown(tv_login_code);
		}
	}

	protected void countDown(final TextView tv_login_code) {
		if (tv_login_code == null) {
			return;
		}
		// The countdown starts only while the button shows its idle label, so a second reply
		// during a running countdown won't start a second timer.
		if ("获取验证码".equals(tv_login_code.getText().toString().trim())) {
			time = 60;
			timer = new Timer();
			// Trace: the first tick after 1 s shows "60s" and sets time to 59, and the 60th tick
			// shows "1s". The 61st tick sees 0, restores the label and cancels, so the button
			// comes back after about 61 s.
			timer.schedule(new TimerTask() {
				@Override
				public void run() {
					// TimerTask runs on a background thread; post moves the view changes onto the
					// UI thread.
					tv_login_code.post(new Runnable() {
						@Override
						public void run() {
							if (time <= 0) {
								tv_login_code.setEnabled(true);
								tv_login_code.setText("获取验证码");
								tv_login_code.setTextColor(ContextCompat.getColor(mActivity, R.color.colorBlue));
								timer.cancel();
							} else {
								tv_login_code.setEnabled(false);
								tv_login_code.setText(Integer.toString(time--) + "s");
								tv_login_code.setTextColor(ContextCompat.getColor(mActivity, R.color.colorRed));
							}
						}
					});
				}
			}, 1000, 1000);
		}
	}
	
	protected void confirmVerifyCode() {
		if (TextUtils.isEmpty(code)) {
			AtyUtils.showShort(mActivity, "请先获取验证码", false);
		} else if (AtyUtils.isTextEmpty(et_login_phone)) {
			AtyUtils.showShort(mActivity, et_login_phone.getHint(), false);
		} else if (!AtyUtils.isMobile(AtyUtils.getText(et_login_phone))) {
			AtyUtils.showShort(mActivity, "请输入正确的手机号", false);
		} else if (!TextUtils.equals(phone, AtyUtils.getText(et_login_phone))) {
			AtyUtils.showShort(mActivity, "更换手机号需重新获取验证码", false);
		} else if (AtyUtils.isTextEmpty(et_login_code)) {
			AtyUtils.showShort(mActivity, et_login_code.getHint(), false);
		} else {
			// From here on, code holds what the user typed, not the server's value; subclasses
			// read it in confirmVerifyCodeSuccess.
			code = AtyUtils.getText(et_login_code);
			confirmVerifyCodeSuccess();
		}
	}

	protected abstract void confirmVerifyCodeSuccess();

	@Override
	protected void onDestroy() {
		// timer stays null if no countdown ever started. Cancelling it stops ticks that would
		// still post to this activity's view.
		if (timer != null) {
			timer.cancel();
		}
		super.onDestroy();
	}
}
