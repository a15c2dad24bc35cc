/*
 * Binds each customer communication record to a list row, prefixing every field with its label:
 * staff member, communication type, content, result, contact and time.
 */
package com.melvirio.huiqitong.adapter;

import com.melvirio.huiqitong.R;
import com.melvirio.huiqitong.bean.CustomerCommunicateList;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class CustomerCommunicateListAdapter extends BaseQuickAdapter<CustomerCommunicateList, BaseViewHolder> {

    public CustomerCommunicateListAdapter(int layoutResId, List<CustomerCommunicateList> data) {
        // Zero means the default communication row layout; any other id is used as given.
        super(layoutResId == 0 ? R.layout.item_customer_communicate_list : layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, CustomerCommunicateList item) {
        holder.setText(R.id.tv_user, "沟通人员：" + item.onusersName);
        // The type line shows the record's is_project value as it is, with no mapping to other
        // text.
        holder.setText(R.id.tv_type, "沟通类型：" + item.is_project);
        holder.setText(R.id.tv_content, "沟通内容：" + item.content_clear);
        holder.setText(R.id.tv_result, "沟通结果：" + item.result_clear);
        holder.setText(R.id.tv_contact, "联系人：" + item.contactName);
        holder.setText(R.id.tv_add_time, "沟通时间：" + item.ontime_text);
    }
}
