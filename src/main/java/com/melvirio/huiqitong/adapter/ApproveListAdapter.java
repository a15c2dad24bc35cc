/*
 * Binds each approval request to a list row with its content, time, flattened detail text,
 * submitter and status, tinting the status and the leading icon with a colour string carried in
 * the record.
 */
package com.melvirio.huiqitong.adapter;

import android.graphics.Color;

import com.melvirio.huiqitong.R;
import com.melvirio.huiqitong.bean.ApproveList;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class ApproveListAdapter extends BaseQuickAdapter<ApproveList, BaseViewHolder> {

    public ApproveListAdapter(int layoutResId, List<ApproveList> data) {
        super(layoutResId == 0 ? R.layout.item_approve_list : layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, ApproveList item) {

        // The top line is shown only on the row at layout position 0 and removed from the layout
        // on every other row.
        holder.setGone(R.id.line_top, holder.getLayoutPosition() == 0);

        holder.setText(R.id.tv_content, item.content);
        holder.setText(R.id.tv_createtime, item.createtime_text);
        // Each CR LF pair becomes a space so multi-line detail reads as one run of text, e.g.
        // "a\r\nb" shows as "a b".
        holder.setText(R.id.tv_detail, "申请详情：" + item.detail.replaceAll("\r\n", " "));
        holder.setText(R.id.tv_user_id_text, "由" + item.user_id_text + "提交");
        holder.setText(R.id.tv_status, item.status_text);

        // status_color must be a form Color.parseColor accepts, such as "#RRGGBB"; the same colour
        // goes to both the status text and the left icon.
        holder.setTextColor(R.id.tv_status, Color.parseColor(item.status_color));
        holder.setTextColor(R.id.left_icon, Color.parseColor(item.status_color));
    }
}
