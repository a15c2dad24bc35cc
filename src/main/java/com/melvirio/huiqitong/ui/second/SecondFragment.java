/*
 * Shows the work-task screen: a title bar with a user-info button and a search button, a two-part
 * filter selector for task type and task status, and a WorkTaskFragment list placed in
 * fl_project_list. Filter choices arrive through the selector's callback and are pushed into the
 * list with updateType, while a submitted search query is pushed with setKeyWords. Both reload the
 * list. The search view's open state is mirrored into the static MainActivity.isSearchOpen, and a
 * SearchKeyEvent with type 0 closes the search view.
 */
package com.melvirio.huiqitong.ui.second;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import cn.melvirio.aframework.listener.OnCallbackListener;

import com.melvirio.huiqitong.MainActivity;
import com.melvirio.huiqitong.R;
import com.melvirio.huiqitong.base.BaseFragment;
import com.melvirio.huiqitong.event.SearchKeyEvent;
import com.melvirio.huiqitong.net.API;
import com.melvirio.huiqitong.ui.MyWebViewActivity;
import com.melvirio.huiqitong.ui.second.fragment.WorkTaskFragment;
import com.melvirio.huiqitong.widget.ProjectTypeListSelectView;
import com.melvirio.huiqitong.widget.ZmSearchView;
import com.squareup.otto.Subscribe;

public class SecondFragment extends BaseFragment implements View.OnClickListener {
    private ImageView iv_open_user_info;
    private ImageView iv_search;
    private ZmSearchView mSearchView;
    private ProjectTypeListSelectView mProjectTypeListSelectView;
    private WorkTaskFragment taskFragment;
    /**
     * Titles shown on the two selectors. They start as the default labels and change only when the
     * callback delivers a non-empty name.
     */
    private String name1 = "任务类型";
    private String name2 = "任务状态";
    /**
     * Selected type and status ids. Empty strings are the starting values handed to
     * WorkTaskFragment.getInstance in initData.
     */
    private String id1 = "";
    private String id2 = "";
    private ImageView btn_task_add;
    @Override
    public View initFragment(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_second, null);
    }

    @Override
    public void initView(View view) {
        API.setImmersionTitlebar(mActivity, view.findViewById(R.id.titleBar));
        iv_open_user_info = (ImageView) view.findViewById(R.id.iv_open_user_info);
        iv_open_user_info.setOnClickListener(this);
        iv_search = (ImageView) view.findViewById(R.id.iv_search);
        iv_search.setOnClickListener(this);
        mSearchView = (ZmSearchView) view.findViewById(R.id.mSearchView);
        mProjectTypeListSelectView = (ProjectTypeListSelectView) view.findViewById(R.id.mProjectTypeListSelectView);
        mProjectTypeListSelectView.setTitle(3, name1, 4,name2);
        mProjectTypeListSelectView.getTaskType();
        mProjectTypeListSelectView.getTaskStatus();
        // The callback's values are read positionally: index 0 and 1 are the two display names,
        // and index 2 and 3 are the type and status ids.
        mProjectTypeListSelectView.setOnCallbackListener(new OnCallbackListener() {
            @Override
            public void onCallback(int code, Object... values) {
                // An empty name keeps the previous title. For example, values ("", "进行中", "", "2")
                // leave name1 unchanged, set name2 to "进行中", clear id1 and set id2 to "2".
                if (!TextUtils.isEmpty((String)values[0])) {
                    name1 = (String)values[0];
                }
                if (!TextUtils.isEmpty((String)values[1])) {
                    name2 = (String)values[1];
                }
                // The ids are overwritten even when empty, so an empty id replaces any earlier
                // selection for that filter.
                id1 = (String)values[2];
                id2 = (String)values[3];
                // taskFragment is only assigned in initData, so this guard skips the list update
                // if a selection arrives before that.
                if (taskFragment != null) {
                    taskFragment.updateType(id1, id2);
                }
                mProjectTypeListSelectView.setTitle(3, name1, 4, name2);
            }
        });
        // 设置搜索框提示语
        mSearchView.setHint("请输入项目名");
        mSearchView.setOnQueryTextListener(new ZmSearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // The submitted text replaces the list's keyword and triggers a refresh. Type and
                // status filters stay as they are.
                taskFragment.setKeyWords(query);
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                return false;
            }
        });
        mSearchView.setOnSearchViewListener(new ZmSearchView.SearchViewListener() {
            // 搜索框展示时候调用
            @Override
            public void onSearchViewShown() {
                // The flag is a static field on MainActivity, so it is shared with any code that
                // reads it there.
                MainActivity.isSearchOpen = true;
            }

            // 搜索框关闭时候调用
            @Override
            public void onSearchViewClosed() {
                MainActivity.isSearchOpen = false;
            }
        });
        btn_task_add = (ImageView)view.findViewById(R.id.btn_task_add);
        btn_task_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(mActivity, MyWebViewActivity.class)
                        .putExtra("title", "添加任务")
                        .putExtra("url", API.task_addUrl));
            }
        });
    }

    @Override
    public void initData() {
        // The list is built from the current ids. replace swaps out whatever fragment already
        // occupies fl_project_list.
        taskFragment = WorkTaskFragment.getInstance(id1, id2);
        mFragmentManager.beginTransaction().replace(R.id.fl_project_list, taskFragment).commit();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_open_user_info:
                ((MainActivity) mActivity).openLeft();
                break;
            case R.id.iv_search:
                mSearchView.showSearch();
                break;
        }
    }

    @Subscribe
    public void updateSearchKeyEvent(SearchKeyEvent event) {
        // Only type 0 is handled. The null check covers events that arrive before initView has
        // found the search view.
        if (event.type == 0) {
            if (mSearchView != null) {
                mSearchView.closeSearch();
            }
        }
    }
}
