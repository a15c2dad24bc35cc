/*
 * Binds each customer to a list row with company name, type, address, phone and person in charge,
 * and dials the shown phone number when that number is tapped.
 */
package com.melvirio.huiqitong.adapter;

import android.view.View;

import com.melvirio.huiqitong.R;
import com.melvirio.huiqitong.bean.CustomerList;
import com.melvirio.huiqitong.net.API;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class CustomerListAdapter extends BaseQuickAdapter<CustomerList, BaseViewHolder> {

    public CustomerListAdapter(int layoutResId, List<CustomerList> data) {
        super(layoutResId == 0 ? R.layout.item_customer_list : layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, final CustomerList item) {

        // The top line appears only on the row at layout position 0; every other row has it
        // removed from the layout.
        holder.setGone(R.id.line_top, holder.getLayoutPosition() == 0);

        holder.setText(R.id.tv_company, item.name);
        holder.setText(R.id.tv_type, item.typeName);
        holder.setText(R.id.tv_address, item.address);
        holder.setText(R.id.tv_phone, item.phone);
        holder.setText(R.id.tv_name, "负责人：" + item.uname);

        // A new listener is set on each bind, replacing the one left on a recycled row, so a tap
        // dials the number of the item currently shown.
        holder.getView(R.id.tv_phone).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                API.dialPhone(mContext, item.phone);
            }
        });
    }
}
