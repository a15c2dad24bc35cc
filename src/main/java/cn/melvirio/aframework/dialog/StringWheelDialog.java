/*
 * Bottom sheet for picking one string from a list with a NumberPicker. initDialog runs from the
 * BaseDialog constructor and builds a bar holding cancel, title and confirm, plus the wheel, then
 * wraps them with the bottom preset. showStringWheelDialog loads a new list and resets the
 * selection to the first item on every call. Confirm reports the construction-time type, the
 * selected index and its string to the listener. Every button click closes the dialog.
 */
package cn.melvirio.aframework.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.melvirio.aframework.listener.OnCallbackListener;
import cn.melvirio.aframework.utils.AtyUtils;

import java.util.List;

/**
 * 底部弹出的字符串滚轮选择框：确定时回调 onCallback(type, 位置, 文字)
 */
public class StringWheelDialog extends BaseDialog {

	// initDialog 在父类构造里执行，这些字段不能有初始值
	private TextView tv_wheel_title, tv_wheel_cancel, tv_wheel_confirm;
	private NumberPicker mWheelView;
	private List<String> dataList;
	/**
	 * Request code returned as the first callback argument; it is assigned after super returns,
	 * which works because it is read only at click time.
	 */
	private int type;

	public StringWheelDialog(Context context, OnCallbackListener onCallbackListener, int type) {
		super(context, onCallbackListener);
		this.type = type;
	}

	@Override
	public Dialog initDialog(Context context) {
		int padding = AtyUtils.dip2px(context, 16);
		LinearLayout layout = new LinearLayout(context);
		layout.setOrientation(LinearLayout.VERTICAL);
		layout.setBackgroundColor(Color.WHITE);

		// 顶部：取消 标题 确定
		RelativeLayout bar = new RelativeLayout(context);
		// Cancel has no handler of its own; any click other than confirm only dismisses.
		tv_wheel_cancel = newButton(context, "取消", Color.parseColor("#666666"), padding);
		RelativeLayout.LayoutParams cancelParams = new RelativeLayout.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
		cancelParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		bar.addView(tv_wheel_cancel, cancelParams);

		tv_wheel_title = new TextView(context);
		tv_wheel_title.setTextColor(Color.parseColor("#333333"));
		tv_wheel_title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
		tv_wheel_title.setSingleLine(true);
		RelativeLayout.LayoutParams titleParams = new RelativeLayout.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		// Centered in the bar whatever the widths of the two buttons.
		titleParams.addRule(RelativeLayout.CENTER_IN_PARENT);
		bar.addView(tv_wheel_title, titleParams);

		tv_wheel_confirm = newButton(context, "确定", Color.parseColor("#3F7FE0"), padding);
		RelativeLayout.LayoutParams confirmParams = new RelativeLayout.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
		confirmParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		bar.addView(tv_wheel_confirm, confirmParams);
		layout.addView(bar, new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, AtyUtils.dip2px(context, 48)));

		View line = new View(context);
		line.setBackgroundColor(Color.parseColor("#DDDDDD"));
		layout.addView(line, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));

		// 滚轮：只能滚动选择，不能输入
		mWheelView = new NumberPicker(context);
		// FOCUS_BLOCK_DESCENDANTS keeps the picker's inner text field from taking focus.
		mWheelView.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
		LinearLayout.LayoutParams wheelParams = new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		wheelParams.setMargins(0, padding, 0, padding);
		layout.addView(mWheelView, wheelParams);
		// Bottom preset: full width, anchored to the screen bottom.
		return initBottomInputMethodDialog(layout, context);
	}

	private TextView newButton(Context context, String text, int color, int padding) {
		TextView button = new TextView(context);
		button.setText(text);
		button.setTextColor(color);
		button.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
		button.setGravity(Gravity.CENTER);
		button.setPadding(padding, 0, padding, 0);
		button.setOnClickListener(this);
		return button;
	}

	/**
	 * 显示选择框，默认选中第一项
	 */
	public void showStringWheelDialog(String title, List<String> list) {
		// Kept by reference; onClick reads this same list, so changing it while the dialog is
		// shown changes what confirm reports.
		dataList = list;
		tv_wheel_title.setText(title);
		// 空列表时滚轮显示一个空项，确定不回调
		String[] values = list.isEmpty() ? new String[]{""} : list.toArray(new String[list.size()]);
		// 先清掉旧的显示值，否则改范围时会越界
		mWheelView.setDisplayedValues(null);
		mWheelView.setMinValue(0);
		// Example: three strings give the range 0..2, one displayed value per index.
		mWheelView.setMaxValue(values.length - 1);
		mWheelView.setDisplayedValues(values);
		// Selection restarts at index 0 each time the dialog is shown.
		mWheelView.setValue(0);
		// Without wrapping, scrolling stops at the first and last items.
		mWheelView.setWrapSelectorWheel(false);
		showDialog();
	}

	@Override
	public void onClick(View v) {
		// With an empty list confirm calls nothing, so the placeholder item is never reported;
		// otherwise picker values map one-to-one to list indexes.
		if (v == tv_wheel_confirm && onCallbackListener != null && dataList != null && !dataList.isEmpty()) {
			int position = mWheelView.getValue();
			onCallbackListener.onCallback(type, position, dataList.get(position));
		}
		dismissDialog();
	}
}
