/*
 * Read-only center dialog that shows usage time, login count and rank. Each is built as a styled
 * span of a prefix, the value and a unit; the rank also gets the theme colour. The close view is
 * the only one with a click listener.
 */
package com.melvirio.huiqitong.dialog;

import android.app.Dialog;
import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.TextView;

import cn.melvirio.aframework.dialog.BaseDialog;
import cn.melvirio.aframework.utils.SpannableStringUtils;

import com.melvirio.huiqitong.R;

public class UserRankDialog extends BaseDialog{

	private TextView tv_dialog_close, tv_use_time, tv_login_count, tv_user_rank;

	public UserRankDialog(Context context) {
		super(context);
	}

	@Override
	public Dialog initDialog(Context context) {
		View dialogView = View.inflate(context, R.layout.dialog_user_rank, null);
		tv_dialog_close = (TextView) dialogView.findViewById(R.id.tv_dialog_close);
		tv_user_rank = (TextView) dialogView.findViewById(R.id.tv_user_rank);
		tv_use_time = (TextView) dialogView.findViewById(R.id.tv_use_time);
		tv_login_count = (TextView) dialogView.findViewById(R.id.tv_login_count);
		tv_dialog_close.setOnClickListener(this);
		return initCenterToastDialog(dialogView, context);
	}

	@Override
	public void onClick(View v) {
		// Only tv_dialog_close is registered, so any click here closes the dialog.
		dismissDialog();
	}
	
	/**
	 * All three values are plain strings inserted as given, with no formatting or validation.
	 */
	public void showUserRankDialog(String useTime, String loginCount, String userRank) {
		tv_use_time.setText(SpannableStringUtils.getBuilder("您的使用总时长 ").append(useTime)
				.setProportion(2).append(" 天").create());
		tv_login_count.setText(SpannableStringUtils.getBuilder("您的登录总次数 ").append(loginCount)
				.setProportion(2).append(" 次").create());
		tv_user_rank.setText(SpannableStringUtils.getBuilder("在系统中排名第 ").append(userRank)
				.setProportion(1.7f).setForegroundColor(ContextCompat.getColor(context, R.color.colorTheme))
				.append(" 位").create());
		showDialog();
	}
}
