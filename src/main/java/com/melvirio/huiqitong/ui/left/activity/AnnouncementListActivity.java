/*
 * Displays announcements by placing a new AnnouncementListFragment into fl_fragment under a
 * titlebar with a back image. Each initData call replaces whatever fragment is already there.
 */
package com.melvirio.huiqitong.ui.left.activity;

import android.os.Bundle;

import cn.melvirio.aframework.titlebar.BaseTitlebar;
import cn.melvirio.aframework.titlebar.DefaultTitlebar;

import com.melvirio.huiqitong.R;
import com.melvirio.huiqitong.base.BaseActivity;
import com.melvirio.huiqitong.ui.left.fragment.AnnouncementListFragment;

public class AnnouncementListActivity extends BaseActivity {

	private AnnouncementListFragment fragment;

	@Override
	public BaseTitlebar initTitlebar() {
		return new DefaultTitlebar.Builder(mActivity)
				.setBackImage(R.drawable.back_white)
				.setTitle("公告")
				.create();
	}

	@Override
	public void initData() {
		fragment = new AnnouncementListFragment();
		mFragmentManager.beginTransaction()
				.replace(R.id.fl_fragment, fragment)
				.commit();
	}

	/**
	 * No layout is set here, so fl_fragment has to be in the view tree already when initData
	 * commits the fragment.
	 */
	@Override
	public void initContent(Bundle savedInstanceState) {

	}
}
