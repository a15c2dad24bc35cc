/*
 * Shows one customer communication record in six text views, rendering its content and result as
 * HTML. The record comes from a CustomerCommunicateList passed in the "data" extra. When that
 * extra is absent, the presenter fetches the record by the "id" extra and returns it through
 * setCustomerCommunicateDetails.
 */
package com.melvirio.huiqitong.ui.third.activity;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.widget.TextView;

import cn.melvirio.aframework.titlebar.BaseTitlebar;
import cn.melvirio.aframework.titlebar.DefaultTitlebar;

import com.melvirio.huiqitong.R;
import com.melvirio.huiqitong.base.BaseActivity;
import com.melvirio.huiqitong.bean.CustomerCommunicateDetails;
import com.melvirio.huiqitong.bean.CustomerCommunicateList;
import com.melvirio.huiqitong.presenter.CustomerCommunicateDetailsPresenter;
import com.melvirio.huiqitong.view.CustomerCommunicateDetailsView;

public class CustomerCommunicateDetailsActivity extends BaseActivity<CustomerCommunicateDetailsPresenter>
        implements CustomerCommunicateDetailsView {

    private TextView tv_user;
    private TextView tv_type;
    private TextView tv_content;
    private TextView tv_result;
    private TextView tv_contact;
    private TextView tv_add_time;

    private String id;
    /**
     * Optional. When it is present, initData renders from it and no request is made.
     */
    private CustomerCommunicateList item;

    @Override
    public void initIntent(Intent intent) {
        id = intent.getStringExtra("id");
        if (TextUtils.isEmpty(id)) {
            finish();
        }
        item = (CustomerCommunicateList) intent.getSerializableExtra("data");
    }

    @Override
    public BaseTitlebar initTitlebar() {
        return new DefaultTitlebar.Builder(mActivity)
                .setBackImage(R.drawable.back_white)
                .setTitle("沟通记录详情")
                .create();
    }

    @Override
    public void initContent(Bundle savedInstanceState) {
        setContent(R.layout.activity_customer_communicate_details);
    }

    @Override
    public void initView() {
        super.initView();
        tv_user = (TextView) findViewById(R.id.tv_user);
        tv_type = (TextView) findViewById(R.id.tv_type);

        tv_add_time = (TextView) findViewById(R.id.tv_add_time);
        tv_contact = (TextView) findViewById(R.id.tv_contact);

        tv_content = (TextView) findViewById(R.id.tv_content);
        tv_result = (TextView) findViewById(R.id.tv_result);
    }

    @Override
    public CustomerCommunicateDetailsPresenter initPresenter() {
        return new CustomerCommunicateDetailsPresenter();
    }

    @Override
    public void onAttachView() {
        mPresenter.onAttach(this);
    }

    @SuppressWarnings("deprecation")
    @Override
    public void initData() {
        if (item != null) {
            Spanned content;
            Spanned result;
            // Android N and later use the two-argument fromHtml with compact mode. Older versions
            // only have the single-argument form, which is why the deprecation warning is
            // suppressed.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                content = Html.fromHtml(item.content, Html.FROM_HTML_MODE_COMPACT);
                result = Html.fromHtml(item.result, Html.FROM_HTML_MODE_COMPACT);
            } else {
                content = Html.fromHtml(item.content);
                result = Html.fromHtml(item.result);
            }
            tv_user.setText(item.onusersName);
            // The is_project value is shown as it is given, without being mapped to another label.
            tv_type.setText(item.is_project);

            tv_content.setText(content);
            tv_result.setText(result);

            tv_contact.setText(item.contactName);
            tv_add_time.setText(item.ontime_text);
        } else {
            // The presenter answers through setCustomerCommunicateDetails.
            mPresenter.getCustomerCommunicateDetails(id);
        }
    }

    @SuppressWarnings("deprecation")
    @Override
    public void setCustomerCommunicateDetails(CustomerCommunicateDetails item) {
        // A null result leaves the views empty.
        if (item != null) {
            tv_user.setText(item.onusersName);
            tv_type.setText(item.is_project);

            // The fetched content and result are HTML too, as in initData.
            tv_content.setText(Html.fromHtml(item.content));
            // Unlike initData, this uses the single-argument form of fromHtml on every version.
            tv_result.setText(Html.fromHtml(item.result));

            tv_contact.setText(item.contactName);
            tv_add_time.setText(item.ontime_text);
        }
    }

}
