/*
 * Reusable confirm dialog whose views are built once, in code, by the constructor: an optional
 * bold title, a message, a divider and a cancel/confirm button row. Each showHintDialog call
 * reconfigures those same views and stores its listener. The title shows only when non-null, and
 * the cancel button and its divider show only when requested. Any button click dismisses the
 * dialog, and only the confirm button then reaches the most recently stored listener.
 */
package cn.melvirio.aframework.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.melvirio.aframework.listener.ConfirmHintDialogListener;
import cn.melvirio.aframework.utils.AtyUtils;

/**
 * 默认提示对话框：标题（可无）、提示内容、取消/确定按钮，控件在代码里创建
 */
public class DefaultHintDialog implements View.OnClickListener {

	/**
	 * Public, so callers can reach the underlying Dialog directly.
	 */
	public Dialog dialog;

	private Context context;
	private TextView tv_hint_title, tv_hint_msg, tv_hint_cancel, tv_hint_confirm;
	private View line_button;
	/**
	 * Replaced on every show call, so a click answers only the most recent request.
	 */
	private ConfirmHintDialogListener listener;

	public DefaultHintDialog(Context context) {
		this.context = context;
		dialog = new Dialog(context);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		// initView reads context, which must already be assigned above.
		dialog.setContentView(initView());
		Window window = dialog.getWindow();
		window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		// Transparent background and zero decor padding leave the rounded white layout as the only
		// visible frame; the width is 4/5 of the screen, e.g. 864 px on a 1080 px screen.
		window.getDecorView().setPadding(0, 0, 0, 0);
		window.setGravity(Gravity.CENTER);
		window.setLayout(context.getResources().getDisplayMetrics().widthPixels * 4 / 5,
				ViewGroup.LayoutParams.WRAP_CONTENT);
	}

	private View initView() {
		// The same 16 dp padding is shared by title and message.
		int padding = AtyUtils.dip2px(context, 16);
		LinearLayout layout = new LinearLayout(context);
		layout.setOrientation(LinearLayout.VERTICAL);
		GradientDrawable bg = new GradientDrawable();
		bg.setColor(Color.WHITE);
		bg.setCornerRadius(AtyUtils.dip2px(context, 8));
		layout.setBackground(bg);

		tv_hint_title = new TextView(context);
		tv_hint_title.setTextColor(Color.parseColor("#333333"));
		tv_hint_title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
		tv_hint_title.setTypeface(Typeface.DEFAULT_BOLD);
		tv_hint_title.setGravity(Gravity.CENTER);
		// No bottom padding on the title; the message's top padding supplies the gap.
		tv_hint_title.setPadding(padding, padding, padding, 0);
		layout.addView(tv_hint_title, new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

		tv_hint_msg = new TextView(context);
		tv_hint_msg.setTextColor(Color.parseColor("#666666"));
		tv_hint_msg.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
		tv_hint_msg.setGravity(Gravity.CENTER);
		tv_hint_msg.setPadding(padding, padding, padding, padding);
		// A minimum of 80 dp keeps short messages from collapsing the dialog.
		tv_hint_msg.setMinHeight(AtyUtils.dip2px(context, 80));
		layout.addView(tv_hint_msg, new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

		View line = new View(context);
		line.setBackgroundColor(Color.parseColor("#DDDDDD"));
		// 1 px divider between the message and the button row.
		layout.addView(line, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));

		LinearLayout buttons = new LinearLayout(context);
		buttons.setOrientation(LinearLayout.HORIZONTAL);
		int height = AtyUtils.dip2px(context, 48);
		tv_hint_cancel = newButton("取消", Color.parseColor("#666666"));
		// Both buttons have width 0 and weight 1, so they split the row evenly; when cancel is
		// GONE, confirm spans the whole row.
		buttons.addView(tv_hint_cancel, new LinearLayout.LayoutParams(0, height, 1));
		line_button = new View(context);
		line_button.setBackgroundColor(Color.parseColor("#DDDDDD"));
		// Vertical 1 px divider between the buttons, hidden together with cancel.
		buttons.addView(line_button, new LinearLayout.LayoutParams(1, ViewGroup.LayoutParams.MATCH_PARENT));
		tv_hint_confirm = newButton("确定", Color.parseColor("#3F7FE0"));
		buttons.addView(tv_hint_confirm, new LinearLayout.LayoutParams(0, height, 1));
		layout.addView(buttons, new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		return layout;
	}

	private TextView newButton(String text, int color) {
		TextView button = new TextView(context);
		button.setText(text);
		button.setTextColor(color);
		button.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
		button.setGravity(Gravity.CENTER);
		// Both buttons share this class's onClick, which tells them apart by identity.
		button.setOnClickListener(this);
		return button;
	}

	/**
	 * 只有确定按钮的提示
	 */
	public void showHintDialog1(String msg, ConfirmHintDialogListener listener) {
		// A null title hides the title row; false hides cancel and its divider.
		show(null, msg, false, listener);
	}

	/**
	 * 带标题，有取消和确定按钮的提示
	 */
	public void showHintDialog2(String title, String msg, ConfirmHintDialogListener listener) {
		show(title, msg, true, listener);
	}

	/**
	 * 无标题，有取消和确定按钮的提示
	 */
	public void showHintDialog2(String msg, ConfirmHintDialogListener listener) {
		show(null, msg, true, listener);
	}

	private void show(String title, String msg, boolean hasCancel, ConfirmHintDialogListener listener) {
		this.listener = listener;
		tv_hint_title.setText(title);
		// Only null hides the title; an empty string leaves a visible, empty row with its padding.
		tv_hint_title.setVisibility(title == null ? View.GONE : View.VISIBLE);
		tv_hint_msg.setText(msg);
		tv_hint_cancel.setVisibility(hasCancel ? View.VISIBLE : View.GONE);
		line_button.setVisibility(hasCancel ? View.VISIBLE : View.GONE);
		dialog.show();
	}

	@Override
	public void onClick(View v) {
		// Dismissed before the callback, so the listener can show this dialog again with new
		// content.
		dialog.dismiss();
		// 确定：关闭后回调
		if (v == tv_hint_confirm && listener != null) {
			listener.clickConfirmButton();
		}
	}
}
