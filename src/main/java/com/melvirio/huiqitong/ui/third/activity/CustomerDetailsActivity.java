/*
 * Shows one customer's details, picked by the "id" intent extra. The presenter fetches the record
 * and hands it back through setCustomerDetails. That call builds a header of fixed fields plus
 * custom fields and a list of contacts, and wires the communicate button. The title bar menu opens
 * the linked projects list with the same id. The button opens the contact-record list with the id
 * and the contacts serialized to JSON.
 */
package com.melvirio.huiqitong.ui.third.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.melvirio.aframework.titlebar.BaseTitlebar;
import cn.melvirio.aframework.titlebar.DefaultTitlebar;
import cn.melvirio.aframework.utils.AtyUtils;
import cn.melvirio.aframework.utils.SpannableStringUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.melvirio.huiqitong.R;
import com.melvirio.huiqitong.adapter.CustomerUserListAdapter;
import com.melvirio.huiqitong.base.BaseActivity;
import com.melvirio.huiqitong.bean.CustomerDetails;
import com.melvirio.huiqitong.bean.CustomerDetailsInfo;
import com.melvirio.huiqitong.net.API;
import com.melvirio.huiqitong.presenter.CustomerDetailsPresenter;
import com.melvirio.huiqitong.view.CustomerDetailsView;
import com.scwang.smartrefresh.layout.divider.ListItemDecoration;

/**
 * 客户详情
 */
public class CustomerDetailsActivity extends BaseActivity<CustomerDetailsPresenter> implements CustomerDetailsView {

    /**
     * Customer id from the launching intent; it keys the details request and both screens opened
     * from here.
     */
    private String id;
    private ImageView iv_communicate;
    private RecyclerView recyclerView;
    /**
     * Built only once details arrive, so the list stays empty until then.
     */
    private CustomerUserListAdapter adapter;

    @Override
    public void initIntent(Intent intent) {
        id = intent.getStringExtra("id");
        // A missing or empty id closes the screen, because every request and every screen launched
        // here depends on it.
        if (TextUtils.isEmpty(id)) {
            finish();
        }
    }

    @Override
    public BaseTitlebar initTitlebar() {
        return new DefaultTitlebar.Builder(mActivity)
                .setBackImage(R.drawable.back_white)
                .setTitle("客户详情")
                .setMenuText("关联项目")
                .setMenuListener(new BaseTitlebar.OnClickMenuListener() {
                    @Override
                    public void onClickMenu(View view) {
                        startActivity(new Intent(mActivity, CustomerProjectListActivity.class)
                                .putExtra("id", id)
                        );
                    }
                })
                .create();
    }

    @Override
    public void initContent(Bundle savedInstanceState) {
        setContent(R.layout.activity_customer_details);
    }

    @Override
    public void initView() {
        super.initView();

        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        ListItemDecoration decoration = new ListItemDecoration(mActivity);
        decoration.setDecorationHeightRes(R.dimen.padding_normal);
        decoration.setDecorationColorRes(R.color.colorBgLighterGrays);
        recyclerView.addItemDecoration(decoration);

        iv_communicate = (ImageView) findViewById(R.id.iv_communicate);
    }

    @Override
    public CustomerDetailsPresenter initPresenter() {
        return new CustomerDetailsPresenter();
    }

    @Override
    public void onAttachView() {
        mPresenter.onAttach(this);
    }

    @Override
    public void initData() {
        // Asks the presenter for the customer's details using the id read in initIntent; the
        // result comes back through setCustomerDetails.
        mPresenter.getCustomerDetails(id);
    }

    @Override
    public void setCustomerDetails(final CustomerDetails data) {
        // On null data nothing is built, so the list stays empty and the communicate button has no
        // click listener.
        if (data == null) {
            return;
        }
        // The customer's own fields go into a header view above the rows, while the contacts fill
        // the rows.
        adapter = new CustomerUserListAdapter(0, data.contact);
        adapter.addHeaderView(initHeaderView(data.customer));
        recyclerView.setAdapter(adapter);
        iv_communicate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The contact list travels as a JSON string, because an intent extra cannot carry
                // the list object directly.
                startActivity(new Intent(mActivity, CustomerCommunicateListActivity.class)
                        .putExtra("id", id)
                        .putExtra("contact", JSON.toJSONString(data.contact))
                );
            }
        });
    }

    /**
     * Builds the header from the customer record; if the record is null, the inflated layout is
     * returned with its default text.
     */
    private View initHeaderView(final CustomerDetailsInfo customer) {
        View v_header = View.inflate(mActivity, R.layout.item_customer_details_data, null);
        TextView tv_text1 = (TextView) v_header.findViewById(R.id.tv_text1);
        TextView tv_text2 = (TextView) v_header.findViewById(R.id.tv_text2);
        TextView tv_text3 = (TextView) v_header.findViewById(R.id.tv_text3);
        TextView tv_text4 = (TextView) v_header.findViewById(R.id.tv_text4);
        LinearLayout ll_zdy = (LinearLayout) v_header.findViewById(R.id.ll_zdy);
        TextView tv_text5 = (TextView) v_header.findViewById(R.id.tv_text5);

        // The creation-time row is made visible before the null check, so it shows even for a null
        // customer.
        tv_text5.setVisibility(View.VISIBLE);
        if (customer != null) {
            tv_text1.setText("名称：" + customer.name);
            tv_text2.setText("类型：" + customer.type);
            // The phone number is drawn in the theme colour and guarded against null, so a missing
            // number shows just the "电话：" label.
            tv_text3.setText(SpannableStringUtils.getBuilder("电话：")
                    .append(customer.phone == null ? "" : customer.phone)
                    .setForegroundColor(ContextCompat.getColor(mActivity, R.color.colorTheme))
                    .create()
            );
            // Tapping the phone row passes the stored number to API.dialPhone.
            tv_text3.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    API.dialPhone(mActivity, customer.phone);
                }
            });
            tv_text4.setText("地址：" + customer.address);
            tv_text5.setText("创建时间：" + customer.createtime);
            // zdy holds a JSON object of custom fields; each key/value pair becomes one
            // single-line row "key：value" with a 20dp top margin. For example, {"a":"1","b":"2"}
            // adds two rows, "a：1" and "b：2". The container is shown only when zdy is non-empty.
            if (!TextUtils.isEmpty(customer.zdy)) {
                JSONObject obj = JSON.parseObject(customer.zdy);
                for (String key : obj.keySet()) {
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    params.setMargins(0, AtyUtils.dip2px(mActivity, 20), 0, 0);
                    TextView textView = new TextView(mActivity);
                    textView.setText(key + "：" + obj.getString(key));
                    textView.setSingleLine(true);
                    textView.setTextColor(ContextCompat.getColor(mActivity, R.color.colorTextDarkerGray));
                    textView.setTextSize(14);
                    ll_zdy.addView(textView, params);
                }
                ll_zdy.setVisibility(View.VISIBLE);
            }
        }
        return v_header;
    }
}
