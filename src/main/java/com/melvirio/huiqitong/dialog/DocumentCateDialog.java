/*
 * Builds a bottom dialog that shows a two-level category picker: each parent category row holds
 * its own nested list of child categories. Tapping either a parent or a child row goes through the
 * same path. The chosen id is stored in cateId and reported to the callback, then the list is
 * redrawn and the dialog closes. cateId stays on the dialog instance, so the last pick stays
 * highlighted the next time the dialog is shown.
 */
package com.melvirio.huiqitong.dialog;

import android.app.Dialog;
import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.melvirio.aframework.dialog.BaseDialog;
import cn.melvirio.aframework.listener.OnCallbackListener;
import cn.melvirio.aframework.utils.AtyUtils;

import com.melvirio.huiqitong.R;
import com.melvirio.huiqitong.bean.DocumentCate;
import com.melvirio.huiqitong.bean.DocumentCateChild;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.scwang.smartrefresh.layout.divider.ListItemDecoration;

import java.util.List;

public class DocumentCateDialog extends BaseDialog {

    private TextView tv_dialog_title;
    private RecyclerView recyclerView;
    /**
     * Passed back unchanged as the first two callback arguments, so one listener can tell which
     * picker answered.
     */
    private int type;
    /**
     * Id of the last picked entry, whether a parent or a child; both list levels compare against
     * it to choose the highlight colour.
     */
    private String cateId;

    public DocumentCateDialog(Context context, OnCallbackListener callback, int type) {
        super(context, callback);
        this.type = type;
    }

    @Override
    public Dialog initDialog(Context context) {
        View dialogView = View.inflate(context, R.layout.dialog_document_cate, null);
        tv_dialog_title = dialogView.findViewById(R.id.tv_dialog_title);
        recyclerView = dialogView.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        return initBottomInputMethodDialog(dialogView, context);
    }

    /**
     * Relies on tv_dialog_title and recyclerView having been set by initDialog. A new outer
     * adapter is built on every call, so data can change between shows.
     */
    public void showDocumentCateDialog(CharSequence title, List<DocumentCate> data) {
        tv_dialog_title.setText(title);
        recyclerView.setAdapter(new BaseQuickAdapter<DocumentCate, BaseViewHolder>(R.layout.item_project_type_list, data) {
            @Override
            protected void convert(BaseViewHolder holder, DocumentCate item) {
                TextView tv_type = holder.getView(R.id.tv_type);
                tv_type.setText(item.name);
                // Only the row whose id equals cateId gets the theme colour; TextUtils.equals
                // tolerates null on either side.
                tv_type.setTextColor(ContextCompat.getColor(mContext, TextUtils.equals(cateId, item.id) ? R.color.colorTheme : R.color.colorText));
                ((ViewGroup.MarginLayoutParams) tv_type.getLayoutParams()).setMargins(AtyUtils.dip2px(mContext, 24), 0, 0, 0);
                RecyclerView rv_project_type = holder.getView(R.id.rv_project_type);
                // A fresh layout manager and child adapter are created on each bind, so a recycled
                // row always shows the current parent's item.child list.
                rv_project_type.setLayoutManager(new LinearLayoutManager(mContext));
                rv_project_type.setAdapter(new BaseQuickAdapter<DocumentCateChild, BaseViewHolder>(R.layout.item_project_type, item.child) {
                    @Override
                    protected void convert(BaseViewHolder holder, DocumentCateChild child) {
                        TextView tv_type = holder.getView(R.id.tv_type);
                        tv_type.setText(child.name);
                        tv_type.setTextColor(ContextCompat.getColor(mContext, TextUtils.equals(cateId, child.id) ? R.color.colorTheme : R.color.colorTextDarkerGray));
                        ((ViewGroup.MarginLayoutParams) tv_type.getLayoutParams()).setMargins(AtyUtils.dip2px(mContext, 48), 0, 0, 0);
                        holder.itemView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                refreshData(child.id, child.name);
                            }
                        });
                    }
                });
                // The nested RecyclerView survives recycling, so without this check every rebind
                // would stack another divider decoration on it.
                if (rv_project_type.getItemDecorationCount() == 0) {
                    rv_project_type.addItemDecoration(new ListItemDecoration(mContext));
                }
                // Tapping the parent row picks the parent category itself, not one of its
                // children.
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        refreshData(item.id, item.name);
                    }
                });
            }

            // Sets cateId before notifyDataSetChanged so the rebind already colours the new pick.
            // Because child adapters are rebuilt during that rebind, the children are recoloured
            // too. The dialog is closed last.
            private void refreshData(String id, String name) {
                cateId = id;
                if (onCallbackListener != null) {
                    // Argument order is (type, type, display name, id).
                    onCallbackListener.onCallback(type, type, name, cateId);
                }
                notifyDataSetChanged();
                dismissDialog();
            }
        });
        showDialog();
    }
}
