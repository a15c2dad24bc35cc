/*
 * Shows a paged, linear list of ProjectList items fetched from API.project_projectList and
 * filtered by project type, department id and a search keyword. The three filter fields feed
 * setParams for each request. updateType and setKeyWords change those fields and then call the
 * inherited refresh, so the list reloads with the new filter. Responses pass through
 * filterResponse to become list items.
 */
package com.melvirio.huiqitong.ui.first.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import cn.melvirio.aframework.utils.AtyUtils;

import com.melvirio.huiqitong.R;
import com.melvirio.huiqitong.adapter.ProjectListAdapter;
import com.melvirio.huiqitong.base.BaseRecyclerFragment;
import com.melvirio.huiqitong.bean.ProjectList;
import com.melvirio.huiqitong.net.API;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ProjectListFragment extends BaseRecyclerFragment<ProjectList> {

    private String project_type = "";
    private String department_id = "";
    private String keyword = "";

    /**
     * Builds the fragment with both filters stored in its arguments, where initArguments reads
     * them back under the same keys.
     */
    public static ProjectListFragment getInstance(String project_type, String department_id) {
        ProjectListFragment fragment = new ProjectListFragment();
        Bundle bundle = new Bundle();
        bundle.putString("project_type", project_type);
        bundle.putString("department_id", department_id);
        fragment.setArguments(bundle);
        return fragment;
    }


    @Override
    public void initArguments(Bundle bundle) {
        super.initArguments(bundle);
        // getString yields null when a key is absent, which replaces the empty-string defaults;
        // getInstance always writes both keys.
        project_type = bundle.getString("project_type");
        department_id = bundle.getString("department_id");
    }

    public void updateType(String project_type, String department_id) {
        this.project_type = project_type;
        this.department_id = department_id;
        refresh();
    }

    public void setKeyWords(String keyword) {
        this.keyword = keyword;
        refresh();
    }

    @Override
    public RecyclerView.LayoutManager initLayoutManager() {
        return new LinearLayoutManager(mActivity);
    }

    @Override
    public BaseQuickAdapter<ProjectList, BaseViewHolder> initAdapter() {
        return new ProjectListAdapter(R.layout.item_project_list, dataList);
    }


    @Override
    public Map<String, String> setParams() {
        Map<String, String> map = new HashMap<>();
        // pageindex is inherited and turned into text, so a page index of 2 is sent as "2".
        map.put("page", pageindex + "");
        map.put("project_type", project_type);
        map.put("department_id", department_id);
        map.put("keyword", keyword);
        AtyUtils.i("首页列表", map.toString());
        return map;
    }

    @Override
    public List<ProjectList> filterResponse(String json) {
        AtyUtils.i("首页列表", json);
        // Only a response accepted by API.filterJson is parsed into items; any other response
        // yields null.
        if (API.filterJson(json)) {
            return API.parseJson(json, ProjectList.class);
        }
        return null;
    }

    @Override
    public String setUrl() {
        return API.project_projectList;
    }

}
