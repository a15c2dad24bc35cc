/*
 * Hosts the list of projects linked to one customer, whose id comes from the intent. A single
 * CustomerProjectListFragment is placed into the fl_fragment container.
 */
package com.melvirio.huiqitong.ui.third.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import cn.melvirio.aframework.titlebar.BaseTitlebar;
import cn.melvirio.aframework.titlebar.DefaultTitlebar;

import com.melvirio.huiqitong.R;
import com.melvirio.huiqitong.base.BaseActivity;
import com.melvirio.huiqitong.ui.third.fragment.CustomerProjectListFragment;

/**
 * 项目列表
 */
public class CustomerProjectListActivity extends BaseActivity {

    private CustomerProjectListFragment fragment;
    private String id;

    @Override
    public void initIntent(Intent intent) {
        id = intent.getStringExtra("id");
        // Without an id the embedded list would have no customer to filter by, so the screen
        // closes.
        if (TextUtils.isEmpty(id)) {
            finish();
        }
    }

    @Override
    public BaseTitlebar initTitlebar() {
        return new DefaultTitlebar.Builder(mActivity)
                .setBackImage(R.drawable.back_white)
                .setTitle("关联项目")
                .create();
    }

    @Override
    public void initContent(Bundle savedInstanceState) {

    }

    @Override
    public void initData() {
        fragment = CustomerProjectListFragment.getInstance(id);
        // replace swaps out any fragment already in the container, so the container holds only the
        // newest list.
        mFragmentManager.beginTransaction().replace(R.id.fl_fragment, fragment).commit();
    }
}
