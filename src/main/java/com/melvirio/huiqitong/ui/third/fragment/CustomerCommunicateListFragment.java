/*
 * Pages through one customer's contact records in a BaseRecyclerFragment. This class supplies the
 * request URL, the customerId parameter, the row layout and the parsing of the response. The end
 * button opens a screen for adding a record, with request code 11. A successful return refreshes
 * the list.
 */
package com.melvirio.huiqitong.ui.third.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.melvirio.huiqitong.R;
import com.melvirio.huiqitong.adapter.CustomerCommunicateListAdapter;
import com.melvirio.huiqitong.base.BaseRecyclerFragment;
import com.melvirio.huiqitong.bean.CustomerCommunicateList;
import com.melvirio.huiqitong.net.API;
import com.melvirio.huiqitong.ui.third.activity.AddCustomerCommunicateActivity;
import com.melvirio.huiqitong.ui.third.activity.CustomerCommunicateDetailsActivity;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.scwang.smartrefresh.layout.divider.ListItemDecoration;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 客户联系记录列表
 */
public class CustomerCommunicateListFragment extends BaseRecyclerFragment<CustomerCommunicateList> implements BaseQuickAdapter.OnItemClickListener {

    private ImageView endView;
    /**
     * id is the customer id. contact is the JSON contact list handed in by the caller; it is only
     * passed on to the add screen.
     */
    private String id, contact;

    /**
     * Builds the fragment with both values stored in its arguments, which initArguments reads
     * back.
     */
    public static CustomerCommunicateListFragment getInstance(String id, String contact) {
        CustomerCommunicateListFragment communicateListFragment = new CustomerCommunicateListFragment();
        Bundle args = new Bundle();
        args.putString("id", id);
        args.putString("contact", contact);
        communicateListFragment.setArguments(args);
        return communicateListFragment;
    }

    @Override
    public void initArguments(Bundle arguments) {
        // A missing argument becomes "", so the request parameter and the extras are never null.
        id = arguments.getString("id", "");
        contact = arguments.getString("contact", "");
    }

    @Override
    public void setRefreshView() {
        super.setRefreshView();
        refreshLayout.setBackgroundColor(Color.WHITE);
    }

    @Override
    public RecyclerView.LayoutManager initLayoutManager() {
        return new LinearLayoutManager(mActivity);
    }

    @Override
    public RecyclerView.ItemDecoration initItemDecoration() {
        ListItemDecoration decoration = new ListItemDecoration(mActivity);
        decoration.setDecorationHeightRes(R.dimen.padding_normal);
        decoration.setDecorationColorRes(R.color.colorBgLighterGrays);
        return decoration;
    }

    @Override
    public BaseQuickAdapter<CustomerCommunicateList, BaseViewHolder> initAdapter() {
        CustomerCommunicateListAdapter adapter = new CustomerCommunicateListAdapter(0, dataList);
        adapter.setOnItemClickListener(this);
        return adapter;
    }

    @Override
    public String setUrl() {
        return API.Customer_getContactRecord;
    }

    @Override
    public boolean setRefreshMode() {
        return false;
    }

    @Override
    public Map<String, String> setParams() {
        // Only the customer id is sent; no page number goes into this request.
        Map<String, String> map = new HashMap<>();
        map.put("customerId", id);
        return map;
    }

    @Override
    public List<CustomerCommunicateList> filterResponse(String result) {
        // Returns null when API.filterJson rejects the response, and otherwise the parsed list of
        // records.
        if (API.filterJson(result)) {
            return API.parseJson(result, CustomerCommunicateList.class);
        }
        return null;
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // The position indexes dataList, the same list the adapter was built on. Both the record
        // id and the whole record are passed on.
        CustomerCommunicateList data = dataList.get(position);
        startActivity(new Intent(mActivity, CustomerCommunicateDetailsActivity.class)
                .putExtra("id", data.id)
                .putExtra("data", data)
        );
    }

    @Override
    public void initEndView() {
        // Removes the earlier button first, so calling this more than once still leaves one add
        // button in endLayout.
        if (endView != null) {
            endLayout.removeView(endView);
            endView = null;
        }
        endView = new ImageView(mActivity);
        endView.setImageResource(R.drawable.add_document);
        endView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Request code 11 must match the check in onActivityResult. The contact JSON is
                // passed so the add screen has the customer's contacts.
                startActivityForResult(new Intent(mActivity, AddCustomerCommunicateActivity.class)
                        .putExtra("id", id)
                        .putExtra("contact", contact)
                        , 11);
            }
        });
        endLayout.addView(endView);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reloads only when the add screen returns RESULT_OK for request 11; a cancelled add
        // leaves the list as it is.
        if (requestCode == 11 && resultCode == Activity.RESULT_OK) {
            refresh();
        }
    }
}
