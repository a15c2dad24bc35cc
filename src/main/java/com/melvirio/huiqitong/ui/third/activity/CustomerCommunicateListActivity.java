/*
 * Hosts the communication list fragment for the customer named by the "id" extra and passes the
 * "contact" extra on to it. The activity closes itself when no id is given.
 */
package com.melvirio.huiqitong.ui.third.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import cn.melvirio.aframework.titlebar.BaseTitlebar;
import cn.melvirio.aframework.titlebar.DefaultTitlebar;

import com.melvirio.huiqitong.R;
import com.melvirio.huiqitong.base.BaseActivity;
import com.melvirio.huiqitong.ui.third.fragment.CustomerCommunicateListFragment;

public class CustomerCommunicateListActivity extends BaseActivity {
	
	private CustomerCommunicateListFragment fragment;
	private String id;

	private String contact;
	
	@Override
	public void initIntent(Intent intent) {
		id = intent.getStringExtra("id");
		contact = intent.getStringExtra("contact");
		if (TextUtils.isEmpty(id)) {
			finish();
		}
	}

	@Override
	public BaseTitlebar initTitlebar() {
		return new DefaultTitlebar.Builder(mActivity)
				.setBackImage(R.drawable.back_white)
				.setTitle("沟通记录")
				.create();
	}

	/**
	 * No content layout is set here; initData places the fragment into fl_fragment.
	 */
	@Override
	public void initContent(Bundle savedInstanceState) {
	}

	@Override
	public void initData() {
		fragment = CustomerCommunicateListFragment.getInstance(id, contact);
		mFragmentManager.beginTransaction().replace(R.id.fl_fragment, fragment).commit();
	}
}
