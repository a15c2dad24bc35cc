/*
 * Lists the contacts of a customer by reusing the customer-details row layout, numbering each one
 * by its row position and letting its phone line dial that contact's number.
 */
package com.melvirio.huiqitong.adapter;

import android.support.v4.content.ContextCompat;
import android.view.View;

import cn.melvirio.aframework.utils.SpannableStringUtils;

import com.melvirio.huiqitong.R;
import com.melvirio.huiqitong.bean.CustomerUserList;
import com.melvirio.huiqitong.net.API;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class CustomerUserListAdapter extends BaseQuickAdapter<CustomerUserList, BaseViewHolder> {

    public CustomerUserListAdapter(int layoutResId, List<CustomerUserList> data) {
        // Zero falls back to the same layout CustomerDetailsDataAdapter uses, so it must hold
        // tv_title and tv_text1 to tv_text4.
        super(layoutResId == 0 ? R.layout.item_customer_details_data : layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, CustomerUserList item) {
        // The label number is the layout position, e.g. the row at position 2 shows "联系人2".
        holder.setText(R.id.tv_title, "联系人" + holder.getLayoutPosition());
        holder.setText(R.id.tv_text1, "姓名：" + item.name);
        holder.setText(R.id.tv_text2, "性别：" + item.sex);
        holder.setText(R.id.tv_text3, "职务：" + item.job_position);
        // A null phone is appended as an empty string, so the line then shows only the label; the
        // builder is given the theme colour as its foreground colour.
        holder.setText(R.id.tv_text4, SpannableStringUtils.getBuilder("电话：")
                .append(item.phone == null ? "" : item.phone)
                .setForegroundColor(ContextCompat.getColor(mContext, R.color.colorTheme))
                .create());

        holder.getView(R.id.tv_text4).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                API.dialPhone(mContext, item.phone);
            }
        });
    }
}
