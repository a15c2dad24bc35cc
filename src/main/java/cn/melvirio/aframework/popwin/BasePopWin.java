/*
 * Base for popup helpers: the constructor stores the context and listener and keeps the
 * PopupWindow returned by the subclass's initPop, which showAsDown and dismissPop then act on.
 */
package cn.melvirio.aframework.popwin;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import cn.melvirio.aframework.listener.OnCallbackListener;

/**
 * PopupWindow 基类：构造时调用 initPop 创建弹窗
 */
public abstract class BasePopWin {

	protected Context context;
	protected OnCallbackListener onCallbackListener;
	protected PopupWindow pop;

	public BasePopWin(Context context, OnCallbackListener onCallbackListener) {
		this.context = context;
		this.onCallbackListener = onCallbackListener;
		pop = initPop(context);
	}

	public abstract PopupWindow initPop(Context context);

	/**
	 * 包裹内容大小的弹窗，可获取焦点，点击外部关闭
	 */
	public PopupWindow initWrapPop(View view) {
		// The final true makes the popup focusable, so it receives key events such as back.
		PopupWindow pop = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT, true);
		// 有背景时点击外部和返回键才能关闭
		pop.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		pop.setOutsideTouchable(true);
		return pop;
	}

	/**
	 * 显示在 anchor 的下方
	 */
	public void showAsDown(View anchor) {
		// Shows below the anchor at the default zero offset.
		pop.showAsDropDown(anchor);
	}

	public void dismissPop() {
		pop.dismiss();
	}
}
