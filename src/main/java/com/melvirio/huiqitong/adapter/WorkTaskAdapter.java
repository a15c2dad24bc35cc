/*
 * Renders work tasks into a project-style row layout and gives its views new roles: the name line
 * holds the task content, the type line its creator, the intro line its date range and the user
 * line its leader. A coloured dot and a status label show progress, and views of that layout that
 * have no task data are hidden. Tapping a row opens the task's detail page in the in-app web view,
 * but only when the task has a detail url.
 */
package com.melvirio.huiqitong.adapter;

import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.TextView;

import com.melvirio.huiqitong.R;
import com.melvirio.huiqitong.bean.WorkTaskList;
import com.melvirio.huiqitong.ui.MyWebViewActivity;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class WorkTaskAdapter extends BaseQuickAdapter<WorkTaskList, BaseViewHolder> {

    public WorkTaskAdapter(int layoutResId, List<WorkTaskList> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, final WorkTaskList item) {

        TextView tv_name = holder.getView(R.id.tv_name);
        tv_name.setText(item.content);
        // The name colour is reset to the normal text colour on each bind, so a recycled row does
        // not keep a colour set earlier.
        tv_name.setTextColor(ContextCompat.getColor(mContext, R.color.colorText));

        holder.setText(R.id.tv_type, item.add_name);

        // The content line is removed because the task text already sits in tv_name.
        holder.setGone(R.id.tv_content, false);
        // Joins the two date texts with "至", e.g. start "A" and end "B" show as "A至B".
        holder.setText(R.id.tv_intro, item.starttime_text + "至" + item.endtime_text);
        holder.setText(R.id.tv_user_info, "负责人：" + item.leader_name);

        TextView tv_state = holder.getView(R.id.tv_state);
        View circle_menu_view = holder.getView(R.id.mView);
        // The level label gives way to the coloured dot, which is made visible on each bind.
        holder.getView(R.id.tv_level).setVisibility(View.GONE);
        circle_menu_view.setVisibility(View.VISIBLE);
        // The mView background must be a GradientDrawable, such as a shape drawable, or this cast
        // throws. mutate() keeps its colour to this row, not every view that shares the drawable.
        GradientDrawable drawable = (GradientDrawable) circle_menu_view.getBackground().mutate();
        // Statuses 1, 2 and 3 turn both the label and the dot red, yellow and green; any other
        // value leaves both colours as they were, which on a recycled row are the colours of the
        // task shown there before.
        switch (item.status) {
            case 1:
                tv_state.setTextColor(ContextCompat.getColor(mContext, R.color.colorStateRed));
                drawable.setColor(ContextCompat.getColor(mContext, R.color.colorStateRed));
                break;
            case 2:
                tv_state.setTextColor(ContextCompat.getColor(mContext, R.color.colorStateYellow));
                drawable.setColor(ContextCompat.getColor(mContext, R.color.colorStateYellow));
                break;
            case 3:
                tv_state.setTextColor(ContextCompat.getColor(mContext, R.color.colorStateGreen));
                drawable.setColor(ContextCompat.getColor(mContext, R.color.colorStateGreen));
                break;
        }
        tv_state.setText(item.status_text);

        holder.itemView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                String url = item.app_detail_url;
                // A task with an empty detail url does nothing on tap; any other url opens with
                // the fixed title "任务详情".
                if (!url.isEmpty()) {
                    mContext.startActivity(new Intent(mContext, MyWebViewActivity.class)
                            .putExtra("title", "任务详情")
                            .putExtra("url", url));
                }
            }
        });
    }
}
