/*
 * Binds each announcement record to one list row, showing its creation time, creator, title and
 * status text, with the status coloured by whether it reads as already read.
 */
package com.melvirio.huiqitong.adapter;

import android.support.v4.content.ContextCompat;
import android.text.TextUtils;

import com.melvirio.huiqitong.R;
import com.melvirio.huiqitong.bean.AnnouncementList;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class AnnouncementListAdapter extends BaseQuickAdapter<AnnouncementList, BaseViewHolder> {

    public AnnouncementListAdapter(int layoutResId, List<AnnouncementList> data) {
        // A layout id of 0 selects the default announcement row layout; any other id is passed
        // through unchanged.
        super(layoutResId == 0 ? R.layout.item_announcement_list : layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, AnnouncementList item) {

        holder.setText(R.id.tv_add_time, item.createtime_text);
        holder.setText(R.id.tv_name, "创建人：" + item.nickname);
        holder.setText(R.id.tv_title, item.title);
        holder.setText(R.id.tv_state, item.status);
        // Green only on an exact match with "已读"; any other status, null included, gets yellow.
        holder.setTextColor(R.id.tv_state, ContextCompat.getColor(mContext, TextUtils.equals(item.status, "已读") ? R.color.colorStateGreen : R.color.colorStateYellow));
    }
}
