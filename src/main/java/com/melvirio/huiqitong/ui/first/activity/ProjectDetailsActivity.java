/*
 * Shows the event list for one project. It reads the project id and details URL from the launching
 * intent, builds a ProjectDetailsFragment from them in fl_project_list, and sends submitted search
 * text to that fragment as its keyword. The title bar has back and search buttons, and showing or
 * closing the search sets the static MainActivity.isSearchOpen flag. The fragment is built from
 * the extras, so initIntent must run before initData.
 */
package com.melvirio.huiqitong.ui.first.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.melvirio.huiqitong.MainActivity;
import com.melvirio.huiqitong.R;
import com.melvirio.huiqitong.base.BaseActivity;
import com.melvirio.huiqitong.net.API;
import com.melvirio.huiqitong.widget.ZmSearchView;

/**
 * 事件列表界面
 *
 */
public class ProjectDetailsActivity extends BaseActivity {

    private ZmSearchView mSearchView;
    private String id;// 项目id
    private String url;// 项目详情地址
    private ProjectDetailsFragment fragment;

    @Override
    public void initIntent(Intent intent) {
        super.initIntent(intent);
        // getStringExtra gives null for an extra the caller did not set, and that null is passed
        // on to the fragment.
        id = intent.getStringExtra("id");
        url = intent.getStringExtra("url");
    }

    @Override
    public void initContent(Bundle savedInstanceState) {
        setContent(R.layout.activity_project_details);
    }

    @Override
    public void initView() {
        API.setImmersionTitlebar(mActivity, findViewById(R.id.titleBar));
        mSearchView = (ZmSearchView) findViewById(R.id.mSearchView);
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.iv_search).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mSearchView.showSearch();
            }
        });
        mSearchView.setHint("请输入事件名");
        mSearchView.setOnQueryTextListener(new ZmSearchView.OnQueryTextListener() {

            @Override
            public boolean onQueryTextSubmit(String query) {
                // Each submitted query replaces the fragment's keyword, and setKey then refreshes
                // the list.
                fragment.setKey(query);
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                return false;
            }
        });
        mSearchView.setOnSearchViewListener(new ZmSearchView.SearchViewListener() {

            @Override
            public void onSearchViewShown() {
                // Same static flag that FirstFragment sets, so the last screen to show or close a
                // search decides its value.
                MainActivity.isSearchOpen = true;
            }

            @Override
            public void onSearchViewClosed() {
                MainActivity.isSearchOpen = false;
            }
        });
    }

    @Override
    public void initData() {
        // A new fragment is built on each call, and replace swaps out any earlier one in the
        // container.
        fragment = new ProjectDetailsFragment(id, url);
        mFragmentManager.beginTransaction().replace(R.id.fl_project_list, fragment).commit();
    }
}
