/*
 * Binds each notice to a list row and marks its read state twice: a green or red dot image and a
 * green or yellow status label, both chosen by the same exact match on the status text.
 */
package com.melvirio.huiqitong.adapter;

import android.support.v4.content.ContextCompat;
import android.text.TextUtils;

import com.melvirio.huiqitong.R;
import com.melvirio.huiqitong.bean.NoticeList;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class NoticeListAdapter extends BaseQuickAdapter<NoticeList, BaseViewHolder> {

    public NoticeListAdapter(int layoutResId, List<NoticeList> data) {
        super(layoutResId == 0 ? R.layout.item_notice_list : layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, NoticeList item) {
        // A notice counts as read only when its status equals "已读" exactly; anything else, null
        // included, gets the red dot.
        holder.setImageResource(R.id.iv_read, TextUtils.equals(item.status, "已读") ? R.drawable.shape_oval_green : R.drawable.shape_oval_red);
        holder.setText(R.id.tv_title, item.title);
        holder.setText(R.id.tv_content, item.content);
        holder.setText(R.id.tv_add_time, item.createtime_text);
        holder.setText(R.id.tv_state, item.status);
        holder.setTextColor(R.id.tv_state, ContextCompat.getColor(mContext, TextUtils.equals(item.status, "已读") ? R.color.colorStateGreen : R.color.colorStateYellow));
    }
}
