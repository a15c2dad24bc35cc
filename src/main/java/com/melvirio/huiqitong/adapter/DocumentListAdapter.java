/*
 * Binds each document record to a list row showing its category, uploader, file name and upload
 * time, plus its project name when it has one.
 */
package com.melvirio.huiqitong.adapter;

import android.text.TextUtils;

import com.melvirio.huiqitong.R;
import com.melvirio.huiqitong.bean.DocumentList;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class DocumentListAdapter extends BaseQuickAdapter<DocumentList, BaseViewHolder> {

    public DocumentListAdapter(int layoutResId, List<DocumentList> data) {
        super(layoutResId == 0 ? R.layout.item_document_list : layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, DocumentList item) {

        holder.setText(R.id.tv_cate_name, item.atttype_text);
        holder.setText(R.id.tv_name, "创建人：" + item.nickname);
        holder.setText(R.id.tv_title, item.file_name);
        // The project name view is shown only for a non-empty name and otherwise removed from the
        // layout, so a document with no project leaves no blank line.
        holder.setGone(R.id.tv_project_name, !TextUtils.isEmpty(item.project_name));
        holder.setText(R.id.tv_project_name, item.project_name);
        holder.setText(R.id.tv_add_time, item.uploadtime_text);
    }
}
