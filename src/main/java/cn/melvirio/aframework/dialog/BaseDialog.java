/*
 * Base for dialogs wrapped in a helper object. The constructor stores the context, callback
 * listener and layout id, then keeps the Dialog returned by the subclass's initDialog for the
 * show, dismiss and listener methods. Subclasses build their view and pass it to one of two window
 * presets: centered at four fifths of screen width, or bottom-anchored at full width with resize
 * on soft input. Both presets share a borderless transparent window. Clicks arrive through this
 * class's View.OnClickListener, which does nothing unless overridden.
 */
package cn.melvirio.aframework.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import cn.melvirio.aframework.listener.OnCallbackListener;

/**
 * 对话框基类：构造时调用 initDialog 创建对话框，子类处理自己的点击事件
 */
public abstract class BaseDialog implements View.OnClickListener {

	protected Context context;
	protected OnCallbackListener onCallbackListener;
	/**
	 * 0 when built through the shorter constructors; only stored here for subclasses to read.
	 */
	protected int layoutId;
	protected Dialog dialog;

	public BaseDialog(Context context) {
		this(context, null);
	}

	public BaseDialog(Context context, OnCallbackListener onCallbackListener) {
		this(context, onCallbackListener, 0);
	}

	public BaseDialog(Context context, OnCallbackListener onCallbackListener, int layoutId) {
		this.context = context;
		this.onCallbackListener = onCallbackListener;
		this.layoutId = layoutId;
		// 子类的字段此时还未初始化，initDialog 里赋值的控件字段不要写初始值
		dialog = initDialog(context);
	}

	/**
	 * 创建对话框（子类用 initCenterToastDialog 或 initBottomInputMethodDialog 包装自己的布局）
	 */
	public abstract Dialog initDialog(Context context);

	/**
	 * 居中显示的对话框，宽度为屏幕的 4/5
	 */
	public Dialog initCenterToastDialog(View view, Context context) {
		Dialog dialog = newDialog(view, context);
		Window window = dialog.getWindow();
		window.setGravity(Gravity.CENTER);
		// Example: on a 1080 px wide screen the window is 1080 * 4 / 5 = 864 px wide, with integer
		// division truncating any fraction.
		window.setLayout(context.getResources().getDisplayMetrics().widthPixels * 4 / 5,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		return dialog;
	}

	/**
	 * 底部全屏宽的对话框，弹出软键盘时内容上移
	 */
	public Dialog initBottomInputMethodDialog(View view, Context context) {
		Dialog dialog = newDialog(view, context);
		Window window = dialog.getWindow();
		window.setGravity(Gravity.BOTTOM);
		window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		// ADJUST_RESIZE shrinks the window area when the keyboard opens, keeping bottom content
		// above it.
		window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
		return dialog;
	}

	// 无标题、透明窗口背景的对话框；布局没有背景时用白色
	private Dialog newDialog(View view, Context context) {
		Dialog dialog = new Dialog(context);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		// With the transparent window background set below, a view without its own background
		// would let the screen show through, so white is supplied.
		if (view.getBackground() == null) {
			view.setBackgroundColor(Color.WHITE);
		}
		dialog.setContentView(view);
		Window window = dialog.getWindow();
		window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		// Removes the decor view's default padding so the content reaches the window edges set by
		// setLayout.
		window.getDecorView().setPadding(0, 0, 0, 0);
		return dialog;
	}

	public void showDialog() {
		dialog.show();
	}

	public void dismissDialog() {
		dialog.dismiss();
	}

	public void setOnDismissListener(DialogInterface.OnDismissListener listener) {
		dialog.setOnDismissListener(listener);
	}

	/**
	 * Replaces the listener given at construction.
	 */
	public void setOnCallbackListener(OnCallbackListener onCallbackListener) {
		this.onCallbackListener = onCallbackListener;
	}

	@Override
	public void onClick(View v) {

	}
}
