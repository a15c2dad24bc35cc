/*
 * Binds project event entries to rows showing time, creator, title, content and participants, and
 * opens the entry's detail page in the in-app web view when a row is tapped.
 */
package com.melvirio.huiqitong.adapter;

import android.content.Intent;
import android.view.View;

import com.melvirio.huiqitong.R;
import com.melvirio.huiqitong.bean.ProjectDetailsList;
import com.melvirio.huiqitong.ui.MyWebViewActivity;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class ProjectDetailsAdapter extends BaseQuickAdapter<ProjectDetailsList, BaseViewHolder> {

    public ProjectDetailsAdapter(int layoutResId, List<ProjectDetailsList> data) {
        // Unlike the list adapters that have a default, this one passes the layout id straight
        // through, so the caller must supply a real layout.
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, final ProjectDetailsList item) {

        holder.setText(R.id.tv_time, item.createtime);
        holder.setText(R.id.tv_name, "创建人：" + item.nickname);
        holder.setText(R.id.tv_title, item.name);
        holder.setText(R.id.tv_content, item.content);
        holder.setText(R.id.tv_joins, "参与人：" + item.user_str);

        holder.itemView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The web view gets the fixed title "事件详情" and the item's detail_url under the
                // keys "title" and "url"; because the item is final, the listener keeps the entry
                // that was bound to the row.
                mContext.startActivity(new Intent(mContext, MyWebViewActivity.class)
                        .putExtra("title", "事件详情")
                        .putExtra("url", item.detail_url));
            }
        });
    }
}
