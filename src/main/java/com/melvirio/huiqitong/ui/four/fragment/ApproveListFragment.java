/*
 * Shows one paged approval list, fetched from API.Approve_getApproveList for a fixed status and a
 * search keyword, and opens an item's detail page when it is tapped. The keyword changes in two
 * ways: through refreshByKey, which the pager host calls on search submit, or through an Otto
 * SearchKeyEvent of type 1. Both then call the inherited refresh.
 */
package com.melvirio.huiqitong.ui.four.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import cn.melvirio.aframework.utils.AtyUtils;

import com.melvirio.huiqitong.R;
import com.melvirio.huiqitong.adapter.ApproveListAdapter;
import com.melvirio.huiqitong.base.BaseRecyclerFragment;
import com.melvirio.huiqitong.bean.ApproveList;
import com.melvirio.huiqitong.event.SearchKeyEvent;
import com.melvirio.huiqitong.net.API;
import com.melvirio.huiqitong.ui.MyWebViewActivity;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.squareup.otto.Subscribe;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ApproveListFragment extends BaseRecyclerFragment<ApproveList> implements BaseQuickAdapter.OnItemClickListener {

    private String keyword = "";
    private String status;

    public static ApproveListFragment getInstance(String status) {
        // Serves as the factory for each pager page; the status string goes into the arguments and
        // initArguments reads it back.
        ApproveListFragment fragment = new ApproveListFragment();
        Bundle bundle = new Bundle();
        bundle.putString("status", status);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void initArguments(Bundle bundle) {
        // A missing status falls back to "0", the status of the first tab.
        status = bundle.getString("status", "0");
    }

    @Subscribe
    public void updateSearchKeyEvent(SearchKeyEvent event) {
        if (event.type == 1) {
            keyword = event.key;
            refresh();
        }
    }

    public void refreshByKey(String key) {
        keyword = key;
        refresh();
    }

    @Override
    public void setRefreshView() {
        super.setRefreshView();
        refreshLayout.setBackgroundColor(ContextCompat.getColor(mActivity, R.color.colorBgLighterGrays));
    }

    @Override
    public RecyclerView.LayoutManager initLayoutManager() {
        return new LinearLayoutManager(mActivity);
    }

    @Override
    public BaseQuickAdapter<ApproveList, BaseViewHolder> initAdapter() {
        ApproveListAdapter adapter = new ApproveListAdapter(0, dataList);
        adapter.setOnItemClickListener(this);
        return adapter;
    }

    @Override
    public Map<String, String> setParams() {
        Map<String, String> map = new HashMap<>();
        // Each request sends the inherited page index together with the status and the current
        // keyword, and logs them first.
        map.put("page", pageindex + "");
        map.put("status", status);
        map.put("keyword", keyword);
        AtyUtils.i("审批列表", map.toString());
        return map;
    }

    @Override
    public List<ApproveList> filterResponse(String json) {
        // Responses rejected by API.filterJson yield null instead of a list.
        if (API.filterJson(json)) {
            return API.parseJson(json, ApproveList.class);
        }
        return null;
    }

    @Override
    public String setUrl() {
        return API.Approve_getApproveList;
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // The item comes from the inherited dataList at the tapped position. An empty detail URL
        // means there is nothing to open, so only a non-empty one launches the web view titled for
        // approval details.
        String app_detail_url = dataList.get(position).app_detail_url;
        if (!app_detail_url.isEmpty()) {
            startActivity(new Intent(mActivity, MyWebViewActivity.class)
                    .putExtra("title", "审批详情")
                    .putExtra("url", app_detail_url));
        }
    }

}
