/*
 * Update prompt dialog whose layout can be swapped through a constructor. showUpgradeDialog stores
 * filePath and versionCode. Either button returns them to the callback, with 0 for cancel or 1 for
 * confirm, and the dialog then closes.
 */
package com.melvirio.huiqitong.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import cn.melvirio.aframework.dialog.BaseDialog;
import cn.melvirio.aframework.listener.OnCallbackListener;

import com.melvirio.huiqitong.R;

public class UpgradeDialog extends BaseDialog {

	private TextView tv_title, tv_content;
	private String filePath, versionCode;

	public UpgradeDialog(Context context, OnCallbackListener callback) {
		this(context, callback, R.layout.dialog_upgrade);
	}

	/**
	 * layoutId lets callers supply their own layout with the same view ids.
	 */
	public UpgradeDialog(Context context, OnCallbackListener callback, int layoutId) {
		super(context, callback, layoutId);
	}

	@Override
	public Dialog initDialog(Context context) {
		View dialogView = View.inflate(context, layoutId, null);
		// A layout missing either button makes findViewById return null; the catch lets the dialog
		// still be built, and showUpgradeDialog checks the text views for null.
		try {
			tv_title = (TextView) dialogView.findViewById(R.id.tv_title);
			tv_content = (TextView) dialogView.findViewById(R.id.tv_content);
			dialogView.findViewById(R.id.cancel_upgrade).setOnClickListener(this);
			dialogView.findViewById(R.id.confirm_upgrade).setOnClickListener(this);
		} catch (NullPointerException e) {
			e.printStackTrace();
		}
		dialog = initCenterToastDialog(dialogView, context);
		// Not cancelable, so back or outside taps cannot close it; only the buttons do.
		dialog.setCancelable(false);
		return dialog;
	}
	
	public void showUpgradeDialog(String title, String content, String filePath, String versionCode) {
		if (tv_title != null) {
			tv_title.setText(title);
		}
		if (tv_content != null) {
			tv_content.setText(content);
		}
		this.filePath = filePath;
		this.versionCode = versionCode;
		showDialog();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.cancel_upgrade:
			if (onCallbackListener != null) {
				onCallbackListener.onCallback(0, filePath, versionCode);
			}
			break;
		case R.id.confirm_upgrade:
			if (onCallbackListener != null) {
				onCallbackListener.onCallback(1, filePath, versionCode);
			}
			break;
		}
		// Runs after either button, whether or not a listener is set.
		dismissDialog();
	}
}
