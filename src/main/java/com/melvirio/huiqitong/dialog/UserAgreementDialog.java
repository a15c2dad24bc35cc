/*
 * Shows an agreement web page in a bottom dialog. Accepting reports 1 and closes the dialog; the
 * reject button reports 0 but leaves it open. Any dismissal that happens before an accept reports
 * 0 through the dismiss listener.
 */
package com.melvirio.huiqitong.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.webkit.WebView;

import cn.melvirio.aframework.dialog.BaseDialog;

import com.melvirio.huiqitong.R;

public class UserAgreementDialog extends BaseDialog {

	private WebView mWebView;
	/**
	 * Set on accept so that the dismiss listener does not also report a rejection; it is never
	 * reset afterwards.
	 */
	private boolean isOK;

	public UserAgreementDialog(Context context) {
		super(context);
	}

	@Override
	public Dialog initDialog(Context context) {
		View dialogView = View.inflate(context, R.layout.dialog_user_agreement, null);
		mWebView = (WebView) dialogView.findViewById(R.id.mWebView);
		dialogView.findViewById(R.id.tv_agreement_ok).setOnClickListener(this);
		dialogView.findViewById(R.id.tv_agreement_no).setOnClickListener(this);
		dialog = initBottomInputMethodDialog(dialogView, context);
		// Covers closing by any path other than the accept button, reporting it as 0.
		dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
			@Override
			public void onDismiss(DialogInterface dialog) {
				if (!isOK) {
					onCallbackListener.onCallback(0);
				}
			}
		});
		return dialog;
	}

	@Override
	public void onClick(View v) {
		// Without a listener both buttons do nothing.
		if (onCallbackListener == null) {
			return;
		}
		switch (v.getId()) {
		case R.id.tv_agreement_ok:
			// Must be set before dismissDialog, because dismissal triggers the listener that
			// checks it.
			isOK = true;
			onCallbackListener.onCallback(1);
			dismissDialog();
			break;
		case R.id.tv_agreement_no:
			onCallbackListener.onCallback(0);
			break;
		}
	}

	/**
	 * Starts loading the page, then shows the dialog.
	 */
	public void showDialog(String url) {
		mWebView.loadUrl(url);
		showDialog();
	}
}
