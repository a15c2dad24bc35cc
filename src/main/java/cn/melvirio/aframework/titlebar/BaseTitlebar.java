/*
 * Vertical LinearLayout that AfActivity places above its content, carrying a listener type for
 * menu clicks.
 */
package cn.melvirio.aframework.titlebar;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

/**
 * 标题栏的基类：Activity的initTitlebar返回它，显示在内容上方
 */
public class BaseTitlebar extends LinearLayout {

	/**
	 * 点击标题栏右侧菜单的回调
	 */
	public interface OnClickMenuListener {
		void onClickMenu(View v);
	}

	public BaseTitlebar(Context context) {
		super(context);
		setOrientation(VERTICAL);
	}
}
