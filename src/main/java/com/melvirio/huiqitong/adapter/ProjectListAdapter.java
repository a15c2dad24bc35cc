/*
 * Binds each project to a row with its departments, type, name, summary, level, customer and
 * status, and opens ProjectDetailsActivity for the tapped project.
 */
package com.melvirio.huiqitong.adapter;

import android.content.Intent;
import android.view.View;

import com.melvirio.huiqitong.R;
import com.melvirio.huiqitong.bean.ProjectList;
import com.melvirio.huiqitong.ui.first.activity.ProjectDetailsActivity;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class ProjectListAdapter extends BaseQuickAdapter<ProjectList, BaseViewHolder> {

    public ProjectListAdapter(int layoutResId, List<ProjectList> data) {
        // The caller's layout id is used as given; there is no default layout.
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, final ProjectList item) {

        // Each department name is followed by a space, e.g. ["Sales", "Ops"] becomes "Sales Ops ";
        // an empty list gives an empty string.
        String dept_name = "";
        for (String name : item.depts) {
            dept_name += name + " ";
        }
        holder.setText(R.id.tv_name, dept_name);
        holder.setText(R.id.tv_type, item.type_name);
        holder.setText(R.id.tv_content, item.name);
        holder.setText(R.id.tv_intro, item.info);
        holder.setText(R.id.tv_level, item.level_value);
        holder.setText(R.id.tv_user_info, item.customer_text);
        holder.setText(R.id.tv_state, item.status_value);

        holder.itemView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The project is handed over only as its id and detail url, under the keys "id"
                // and "url".
                mContext.startActivity(new Intent(mContext, ProjectDetailsActivity.class)
                        .putExtra("id", item.id)
                        .putExtra("url", item.detail_url));
            }
        });

    }
}
