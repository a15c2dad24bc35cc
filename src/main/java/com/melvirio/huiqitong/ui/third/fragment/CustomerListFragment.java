/*
 * Pages through customers of one type, filtered by a search key. The key can come from a
 * SearchKeyEvent with type 1 on the Otto bus, or from a direct refreshByKey call. Either path
 * stores the key and calls refresh. setParams reads the stored key, page and type on each request.
 * Tapping a row opens that customer's details by id.
 */
package com.melvirio.huiqitong.ui.third.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import cn.melvirio.aframework.utils.AtyUtils;

import com.melvirio.huiqitong.R;
import com.melvirio.huiqitong.adapter.CustomerListAdapter;
import com.melvirio.huiqitong.base.BaseRecyclerFragment;
import com.melvirio.huiqitong.bean.CustomerList;
import com.melvirio.huiqitong.event.SearchKeyEvent;
import com.melvirio.huiqitong.net.API;
import com.melvirio.huiqitong.ui.third.activity.CustomerDetailsActivity;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.squareup.otto.Subscribe;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 客户列表
 */
public class CustomerListFragment extends BaseRecyclerFragment<CustomerList> implements BaseQuickAdapter.OnItemClickListener {

    /**
     * Starts empty and is never changed here, so every request sends an empty companyId.
     */
    private String companyId = "";
    /**
     * The current search term; it starts as "", so the first load is unfiltered.
     */
    private String key = "";
    private String type;

    public static CustomerListFragment getInstance(String type) {
        CustomerListFragment fragment = new CustomerListFragment();
        Bundle args = new Bundle();
        args.putString("type", type);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void initArguments(Bundle arguments) {
        // Bundle.getString returns the default for a missing key or a null value, so a null type
        // becomes "0".
        type = arguments.getString("type", "0");
    }

    @Subscribe
    public void updateSearchKeyEvent(SearchKeyEvent event) {
        // Events of other types are meant for other lists and are ignored here.
        if (event.type == 1) {
            key = event.key;
            refresh();
        }
    }

    /**
     * Same effect as the bus event, for callers that hold the fragment directly.
     */
    public void refreshByKey(String key) {
        this.key = key;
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
    public BaseQuickAdapter<CustomerList, BaseViewHolder> initAdapter() {
        CustomerListAdapter adapter = new CustomerListAdapter(0, dataList);
        adapter.setOnItemClickListener(this);
        return adapter;
    }

    @Override
    public String setUrl() {
        return API.Customer_getCustomerList;
    }

    @Override
    public Map<String, String> setParams() {
        Map<String, String> map = new HashMap<>();
        // The current page index, as a string; for example, pageindex 2 is sent as "2".
        map.put("page", pageindex + "");
        map.put("companyId", companyId);
        map.put("customerType", type + "");
        map.put("key", key);
        // Logs every request's parameters under the customer-list tag.
        AtyUtils.i("客户列表", map.toString());
        return map;
    }

    @Override
    public List<CustomerList> filterResponse(String result) {
        // A response that fails API.filterJson yields null instead of a list.
        if (API.filterJson(result)) {
            return API.parseJson(result, CustomerList.class);
        }
        return null;
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        CustomerList customerList = dataList.get(position);
        // Only the id is passed; the details screen fetches the rest itself.
        startActivity(new Intent(mActivity, CustomerDetailsActivity.class)
                .putExtra("id", customerList.id)
        );
    }
}
