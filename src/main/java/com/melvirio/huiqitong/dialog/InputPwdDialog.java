/*
 * Center dialog with one text field: confirm passes the non-empty text to the callback with code 1
 * and closes; cancel just closes.
 */
package com.melvirio.huiqitong.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import cn.melvirio.aframework.dialog.BaseDialog;
import cn.melvirio.aframework.listener.OnCallbackListener;
import cn.melvirio.aframework.utils.AtyUtils;

import com.melvirio.huiqitong.R;

public class InputPwdDialog extends BaseDialog {

	private TextView tv_hint_title, tv_hint_cancel, tv_hint_confirm;
	private EditText et_content;

	public InputPwdDialog(Context context, OnCallbackListener callback) {
		super(context, callback);
	}

	@Override
	public Dialog initDialog(Context context) {
		View dialogView = View.inflate(context, R.layout.dialog_input_pwd, null);
		tv_hint_title = (TextView) dialogView.findViewById(R.id.tv_hint_title);
		et_content = (EditText) dialogView.findViewById(R.id.et_content);
		tv_hint_cancel = (TextView) dialogView.findViewById(R.id.tv_hint_cancel);
		tv_hint_confirm = (TextView) dialogView.findViewById(R.id.tv_hint_confirm);
		tv_hint_cancel.setOnClickListener(this);
		tv_hint_confirm.setOnClickListener(this);
		return initCenterToastDialog(dialogView, context);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_hint_cancel:
			dismissDialog();
			break;
		case R.id.tv_hint_confirm:
			String content = AtyUtils.getText(et_content);
			if (TextUtils.isEmpty(content)) {
				// Empty input shows the field's hint as a toast and keeps the dialog open.
				AtyUtils.showShort(context, et_content.getHint(), false);
				return;
			}
			if (onCallbackListener != null) {
				// Code 1 marks a confirmed entry; cancel sends no callback at all.
				onCallbackListener.onCallback(1, content);
			}
			dismissDialog();
			break;
		}
	}
}
