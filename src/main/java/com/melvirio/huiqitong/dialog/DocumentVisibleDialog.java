/*
 * Shows a bottom dialog with a multi-select list whose rows carry a checked or unchecked icon.
 * Taps flip isSelected directly on the DocumentVisible objects passed in, so the caller's list
 * holds the selection state. On confirm, the ids and nicknames of the selected items are joined
 * with commas and sent to the callback as (type, type, nicknames, ids), and then the dialog
 * closes. An empty selection shows the title as a toast and keeps the dialog open; cancel just
 * closes it.
 */
package com.melvirio.huiqitong.dialog;

import android.app.Dialog;
import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import cn.melvirio.aframework.dialog.BaseDialog;
import cn.melvirio.aframework.listener.OnCallbackListener;
import cn.melvirio.aframework.utils.AtyUtils;

import com.melvirio.huiqitong.R;
import com.melvirio.huiqitong.bean.DocumentVisible;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class DocumentVisibleDialog extends BaseDialog {

    private TextView tv_dialog_cancel, tv_dialog_confirm, tv_dialog_title;
    private RecyclerView recyclerView;
    private int type;
    /**
     * Same list reference the caller passed; it is read again on confirm to collect the selection.
     */
    private List<DocumentVisible> dataList;

    public DocumentVisibleDialog(Context context, OnCallbackListener callback, int type) {
        super(context, callback);
        this.type = type;
    }

    @Override
    public Dialog initDialog(Context context) {
        View dialogView = View.inflate(context, R.layout.dialog_document_visible, null);
        tv_dialog_cancel = (TextView) dialogView.findViewById(R.id.tv_dialog_cancel);
        tv_dialog_cancel.setOnClickListener(this);
        tv_dialog_confirm = (TextView) dialogView.findViewById(R.id.tv_dialog_confirm);
        tv_dialog_confirm.setOnClickListener(this);
        tv_dialog_title = dialogView.findViewById(R.id.tv_dialog_title);
        recyclerView = dialogView.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        return initBottomInputMethodDialog(dialogView, context);
    }

    public void showDocumentVisibleDialog(CharSequence title, List<DocumentVisible> data) {
        tv_dialog_title.setText(title);
        this.dataList = data;
        recyclerView.setAdapter(new BaseQuickAdapter<DocumentVisible, BaseViewHolder>(R.layout.item_project_type, dataList) {
            @Override
            protected void convert(BaseViewHolder holder, DocumentVisible item) {
                TextView tv_type = holder.getView(R.id.tv_type);
                tv_type.setText(item.nickname);
                // The icon is drawn from the model on every bind so recycled rows show the right
                // state.
                tv_type.setCompoundDrawablesWithIntrinsicBounds(0, 0, item.isSelected ? R.drawable.xuanzhong_sel : R.drawable.xuanzhong_nol, 0);
                tv_type.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Flips the model and swaps the icon in place, avoiding a full adapter
                        // refresh.
                        item.isSelected = !item.isSelected;
                        tv_type.setCompoundDrawablesWithIntrinsicBounds(0, 0, item.isSelected ? R.drawable.xuanzhong_sel : R.drawable.xuanzhong_nol, 0);
                    }
                });
            }
        });
        showDialog();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_dialog_confirm:
                // Example: items with ids 3 and 7 selected build "3,7," and the trim below yields
                // "3,7"; nicknames are joined the same way and in the same order.
                String id = "";
                String nickname = "";
                if (dataList != null && dataList.size() > 0) {
                    for (int i = 0; i < dataList.size(); i++) {
                        DocumentVisible item = dataList.get(i);
                        if (item.isSelected) {
                            id += item.id + ",";
                            nickname += item.nickname + ",";
                        }
                    }
                    // Removes the single trailing comma left by the loop.
                    if (!TextUtils.isEmpty(id) && id.endsWith(",")) {
                        id = id.substring(0, id.length() - 1);
                    }
                    if (!TextUtils.isEmpty(nickname) && nickname.endsWith(",")) {
                        nickname = nickname.substring(0, nickname.length() - 1);
                    }
                }
                // Nothing selected: the title text is shown as a hint toast and the return keeps
                // the dialog open.
                if (TextUtils.isEmpty(id)) {
                    AtyUtils.showShort(context, tv_dialog_title.getText(), false);
                    return;
                }
                // There is no break here, so a successful confirm falls through into the cancel
                // case to close the dialog.
                if (onCallbackListener != null) {
                    onCallbackListener.onCallback(type, type, nickname, id);
                }
            case R.id.tv_dialog_cancel:
                dismissDialog();
                break;
        }
    }
}
