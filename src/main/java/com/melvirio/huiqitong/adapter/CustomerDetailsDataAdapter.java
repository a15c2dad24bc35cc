/*
 * Shows a titled block of four text lines for each customer detail entry, and lets the fourth line
 * dial a phone number taken from its own text.
 */
package com.melvirio.huiqitong.adapter;

import android.view.View;

import com.melvirio.huiqitong.R;
import com.melvirio.huiqitong.bean.CustomerDetailsData;
import com.melvirio.huiqitong.net.API;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class CustomerDetailsDataAdapter extends BaseQuickAdapter<CustomerDetailsData, BaseViewHolder> {

    public CustomerDetailsDataAdapter(int layoutResId, List<CustomerDetailsData> data) {
        super(layoutResId == 0 ? R.layout.item_customer_details_data : layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, CustomerDetailsData item) {
        // The position is captured at bind time so the click handler below can tell the first row
        // from the rest.
        final int position = holder.getLayoutPosition();

        holder.setText(R.id.tv_title, item.title);
        holder.setText(R.id.tv_text1, item.text1);
        holder.setText(R.id.tv_text2, item.text2);
        holder.setText(R.id.tv_text3, item.text3);
        holder.setText(R.id.tv_text4, item.text4);

        holder.getView(R.id.tv_text4).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The first row never dials; on other rows the number is the text after the first
                // full-width colon "：", e.g. "电话：123" dials "123".
                if (position > 0) {
                    API.dialPhone(mContext, item.text4.split("：")[1]);
                }
            }
        });
    }
}
