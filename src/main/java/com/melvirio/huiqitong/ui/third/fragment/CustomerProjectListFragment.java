/*
 * Reuses ProjectListFragment's list for the projects of one customer. It changes only the data
 * source: a different URL, a customerId parameter in place of the parent's parameters, and a
 * refresh mode of false.
 */
package com.melvirio.huiqitong.ui.third.fragment;

import android.os.Bundle;

import com.melvirio.huiqitong.net.API;
import com.melvirio.huiqitong.ui.first.fragment.ProjectListFragment;

import java.util.HashMap;
import java.util.Map;

/**
 * 项目列表
 */
public class CustomerProjectListFragment extends ProjectListFragment {

    private String id;

    /**
     * Stores the customer id in the arguments, where initArguments reads it back; a missing id
     * becomes "".
     */
    public static CustomerProjectListFragment getInstance(String id) {
        CustomerProjectListFragment projectListFragment = new CustomerProjectListFragment();
        Bundle args = new Bundle();
        args.putString("id", id);
        projectListFragment.setArguments(args);
        return projectListFragment;
    }

    @Override
    public void initArguments(Bundle arguments) {
        id = arguments.getString("id", "");
    }

    @Override
    public boolean setRefreshMode() {
        return false;
    }

    @Override
    public String setUrl() {
        return API.Customer_projectList;
    }

    @Override
    public Map<String, String> setParams() {
        // The map holds only customerId, so no page number is sent in this request.
        Map<String, String> map = new HashMap<>();
        map.put("customerId", id);
        return map;
    }
}
