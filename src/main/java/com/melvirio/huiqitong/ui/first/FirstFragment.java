/*
 * Shows the project list screen: a title bar with buttons for the left panel, search and messages,
 * a type and department filter, and a child ProjectListFragment placed in fl_project_list. A
 * selection in the filter updates the stored names and ids, passes the ids to the child list and
 * redraws the filter labels. Submitted search text goes to the child list as its keywords. Showing
 * or closing the search view sets the static MainActivity.isSearchOpen flag, and a SearchKeyEvent
 * of type 0 closes the search.
 */
package com.melvirio.huiqitong.ui.first;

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
import com.melvirio.huiqitong.ui.first.fragment.ProjectListFragment;
import com.melvirio.huiqitong.widget.ProjectTypeListSelectView;
import com.melvirio.huiqitong.widget.ZmSearchView;
import com.squareup.otto.Subscribe;

public class FirstFragment extends BaseFragment implements View.OnClickListener {

    private ProjectTypeListSelectView mProjectTypeListSelectView;
    private ZmSearchView mSearchView;
    private ImageView btn_message;
    private ProjectListFragment fragment;
    private ImageView iv_open_user_info, iv_search;

    /**
     * Labels on the two filter columns; they start as the default captions and change only when a
     * selection carries a non-empty name.
     */
    private String name1 = "类型", name2 = "部门";
    /**
     * Ids of the chosen type and department; they stay empty until the first selection and go to
     * the child list both when it is built and on each change.
     */
    private String id1 = "", id2 = "";

    @Override
    public View initFragment(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with no parent, so layout attributes on the root of fragment_first are not
        // applied against a container.
        return inflater.inflate(R.layout.fragment_first, null);
    }

    @Override
    public void initView(View contentView) {
        API.setImmersionTitlebar(mActivity, contentView.findViewById(R.id.titleBar));
        iv_open_user_info = (ImageView) contentView.findViewById(R.id.iv_open_user_info);
        iv_open_user_info.setOnClickListener(this);
        iv_search = (ImageView) contentView.findViewById(R.id.iv_search);
        iv_search.setOnClickListener(this);

        mProjectTypeListSelectView = (ProjectTypeListSelectView) contentView.findViewById(R.id.mProjectTypeListSelectView);
        // Column 1 shows the type label and column 2 the department label; the same call runs
        // again after each selection so the text follows the stored names.
        mProjectTypeListSelectView.setTitle(1, name1, 2, name2);
        // 获取项目类型
        mProjectTypeListSelectView.getProjectType();
        // 获取部门类型
        mProjectTypeListSelectView.getDeptList();
        // 类型选择列表中，选择条目的回调
        mProjectTypeListSelectView.setOnCallbackListener(new OnCallbackListener() {

            @Override
            public void onCallback(int code, Object... values) {
                // values must carry four Strings in order: type name, department name, type id,
                // department id. An empty name keeps the previous label.
                if (!TextUtils.isEmpty((String) values[0])) {
                    name1 = (String) values[0];
                }
                if (!TextUtils.isEmpty((String) values[1])) {
                    name2 = (String) values[1];
                }
                // Ids are taken as given, even when empty, unlike the names above; for example
                // values ("", "A", "", "7") keep name1 as "类型", set name2 to "A", id1 to "" and
                // id2 to "7".
                id1 = (String) values[2];
                id2 = (String) values[3];
                // The child list exists only once initData has run; before that just the stored
                // ids change, and initData hands them over when it builds the child.
                if (fragment != null) {
                    fragment.updateType(id1, id2);
                }
                // 控件显示的文字要重新设置
                mProjectTypeListSelectView.setTitle(1, name1, 2, name2);
            }
        });

        mSearchView = (ZmSearchView) contentView.findViewById(R.id.mSearchView);
        mSearchView.setHint("请输入项目名");
        mSearchView.setOnQueryTextListener(new ZmSearchView.OnQueryTextListener() {

            @Override
            public boolean onQueryTextSubmit(String query) {
                // Each submitted query replaces the child list's keywords.
                fragment.setKeyWords(query);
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
                // Static flag shared with MainActivity and ProjectDetailsActivity, so whichever
                // screen last shows or closes a search decides its value.
                MainActivity.isSearchOpen = true;
            }

            @Override
            public void onSearchViewClosed() {
                MainActivity.isSearchOpen = false;
            }
        });

        btn_message = (ImageView) contentView.findViewById(R.id.btn_message);
        btn_message.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the messaging page in the in-app web view, passing the page title and
                // API.message_url as extras.
                startActivity(new Intent(mActivity, MyWebViewActivity.class).putExtra("title", "即时通讯").putExtra("url", API.message_url));
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Handles only the two title-bar buttons registered with this listener; the message button
        // has its own listener.
        switch (v.getId()) {
            // The host is cast to MainActivity, so this fragment must be shown inside that
            // activity to open its left panel.
            case R.id.iv_open_user_info:
                ((MainActivity) mActivity).openLeft();
                break;
            case R.id.iv_search:
                mSearchView.showSearch();
                break;
        }
    }

    @Override
    public void initData() {
        // The child is built from the ids stored at this moment, which are empty unless a
        // selection came first; replace swaps out any earlier child in the container instead of
        // stacking a second one.
        fragment = ProjectListFragment.getInstance(id1, id2);
        mFragmentManager.beginTransaction().replace(R.id.fl_project_list, fragment).commit();
    }

    /**
     * Otto subscriber, called only while this object is registered on the bus; events of any other
     * type are ignored, and the null check covers an event that arrives before initView.
     */
    @Subscribe
    public void updateSearchKeyEvent(SearchKeyEvent event) {
        if (event.type == 0 && mSearchView != null) {
            mSearchView.closeSearch();
        }
    }
}
