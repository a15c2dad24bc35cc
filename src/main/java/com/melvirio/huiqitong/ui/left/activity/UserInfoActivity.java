/*
 * Shows the signed-in user's profile and offers password change and logout. The presenter loads
 * the profile, which arrives in setUserInfo to fill the labels. Logout asks for confirmation, then
 * sends a Volley request with an empty parameter map and the API headers. On success it clears the
 * JPush tags and alias and wipes SpUtils data. It then posts UserEvent(-1) on the bus, returns
 * RESULT_OK and finishes.
 */
package com.melvirio.huiqitong.ui.left.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import cn.melvirio.aframework.dialog.DefaultHintDialog;
import cn.melvirio.aframework.listener.ConfirmHintDialogListener;
import cn.melvirio.aframework.titlebar.BaseTitlebar;
import cn.melvirio.aframework.titlebar.DefaultTitlebar;
import cn.melvirio.aframework.utils.AtyUtils;
import cn.melvirio.aframework.utils.SpUtils;
import cn.jpush.android.api.JPushInterface;

import com.melvirio.huiqitong.R;
import com.melvirio.huiqitong.base.BaseActivity;
import com.melvirio.huiqitong.bean.UserInfo;
import com.melvirio.huiqitong.event.UserEvent;
import com.melvirio.huiqitong.net.API;
import com.melvirio.huiqitong.presenter.UserInfoPresent;
import com.melvirio.huiqitong.user.FindPasswordActivity;
import com.melvirio.huiqitong.utils.MyVolleySuccessListener;
import com.melvirio.huiqitong.view.UserInfoView;

import java.util.HashMap;

import zm.bus.event.BusProvider;
import zm.http.volley.ZmVolley;
import zm.http.volley.request.ZmStringRequest;

public class UserInfoActivity extends BaseActivity<UserInfoPresent>
		implements UserInfoView, View.OnClickListener {

	private TextView tv_user_account, tv_user_name, tv_user_company,
			tv_user_department, tv_user_role, tv_use_time, tv_login_count,
			tv_update_pwd, tv_logout;

	@Override
	public BaseTitlebar initTitlebar() {
		return new DefaultTitlebar.Builder(mActivity)
				.setBackImage(R.drawable.back_white)
				.setTitle("我的")
				.create();
	}

	@Override
	public void initContent(Bundle savedInstanceState) {
		setContent(R.layout.activity_user_info);
	}

	@Override
	public void initView() {
		super.initView();
		tv_user_account = (TextView) findViewById(R.id.tv_user_account);
		tv_user_name = (TextView) findViewById(R.id.tv_user_name);
		tv_user_company = (TextView) findViewById(R.id.tv_user_company);
		tv_user_department = (TextView) findViewById(R.id.tv_user_department);
		tv_user_role = (TextView) findViewById(R.id.tv_user_role);
		tv_use_time = (TextView) findViewById(R.id.tv_use_time);
		tv_login_count = (TextView) findViewById(R.id.tv_login_count);
		tv_update_pwd = (TextView) findViewById(R.id.tv_update_pwd);
		tv_logout = (TextView) findViewById(R.id.tv_logout);
		tv_update_pwd.setOnClickListener(this);
		tv_logout.setOnClickListener(this);
	}

	@Override
	public UserInfoPresent initPresenter() {
		return new UserInfoPresent();
	}

	@Override
	public void onAttachView() {
		// Registers this activity as the presenter's view so that setUserInfo can receive the
		// profile.
		mPresenter.onAttach(this);
	}

	@Override
	public void initData() {
		mPresenter.getUserInfo();
	}

	@Override
	public void setUserInfo(UserInfo info) {
		// A null profile leaves every label untouched.
		if (info != null) {
			tv_user_account.setText(info.username);
			tv_user_name.setText(info.nickname);
			tv_user_company.setText(info.company_name);
			tv_user_department.setText(info.dept_name);
			tv_user_role.setText(info.group_name);
			// Example: login_day 30 and rank 5 show "30天 排名第5位"; login_count 12 shows "12次".
			tv_use_time.setText(info.login_day + "天 排名第" + info.rank + "位");
			tv_login_count.setText(info.login_count + "次");
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_update_pwd:
			startActivity(new Intent(mActivity, FindPasswordActivity.class));
			break;
		case R.id.tv_logout:
			// Logout runs only from clickConfirmButton, so dismissing the dialog changes nothing.
			new DefaultHintDialog(mActivity).showHintDialog2("退出账号", "确定退出慧众通？", new ConfirmHintDialogListener() {

						@Override
						public void clickConfirmButton() {
							logoutApp();
						}
					});
			break;
		}
	}

	private void logoutApp() {
		showLoading("正在退出...");
		HashMap<String, String> map = new HashMap<String, String>();
		// The same listener object goes to the request as both its success listener and its error
		// listener.
		MyVolleySuccessListener listener = new MyVolleySuccessListener(this, "退出app", 2) {

			@Override
			public void onSuccessResponse(String result) {
				// 1001 and 1002 are the sequence numbers that JPush's tag and alias calls take,
				// kept distinct so their results can be told apart.
				JPushInterface.cleanTags(getApplicationContext(), 1001);
				JPushInterface.deleteAlias(getApplicationContext(), 1002);
				// Local data is cleared only on this success path, so a failed logout request
				// keeps it.
				SpUtils.clearData(mActivity);
				AtyUtils.showShort(mActivity, "退出成功", false);
				// Bus subscribers receive UserEvent(-1) here, before the screen closes.
				BusProvider.getInstance().post(new UserEvent(-1));
				// setResult has to come before finish for the caller to receive RESULT_OK.
				setResult(RESULT_OK, new Intent());
				finish();
			}
		};
		ZmStringRequest request = new ZmStringRequest(API.user_logout, map,
				API.getHeaders(), listener, listener);
		ZmVolley.request(request, getRequestTag());
	}
}
