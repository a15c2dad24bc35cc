/*
 * Ready-made title bar built entirely in code: a 48 dp row holding a back icon, a centered title
 * and a text menu, followed by a 1 px divider, all on a blue background. The back icon and menu
 * start hidden and appear only through the Builder. The Builder creates the bar in its
 * constructor, configures it step by step and returns that same instance from create. The views
 * are public fields, so callers can restyle them after building.
 */
package cn.melvirio.aframework.titlebar;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.melvirio.aframework.utils.AtyUtils;

/**
 * 默认标题栏：左边返回按钮，中间标题，右边文字菜单，底部一条分隔线
 */
public class DefaultTitlebar extends BaseTitlebar {

	/** 标题栏主体（返回、标题、菜单所在的布局） */
	public RelativeLayout layout;
	/** 底部分隔线 */
	public View tv_line;
	public ImageView iv_back;
	public TextView tv_title;
	public TextView tv_menu;

	private OnClickMenuListener onClickMenuListener;

	public DefaultTitlebar(Context context) {
		super(context);
		setBackgroundColor(Color.parseColor("#3F7FE0"));

		layout = new RelativeLayout(context);
		// Fixed 48 dp height for the main row; the divider below adds 1 px.
		addView(layout, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, AtyUtils.dip2px(context, 48)));

		int padding = AtyUtils.dip2px(context, 12);
		iv_back = new ImageView(context);
		iv_back.setPadding(padding, 0, padding, 0);
		iv_back.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
		// Hidden until setBackImage supplies an image.
		iv_back.setVisibility(View.GONE);
		RelativeLayout.LayoutParams backParams = new RelativeLayout.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
		backParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		backParams.addRule(RelativeLayout.CENTER_VERTICAL);
		layout.addView(iv_back, backParams);

		tv_title = new TextView(context);
		tv_title.setTextColor(Color.WHITE);
		tv_title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
		tv_title.setSingleLine(true);
		tv_title.setEllipsize(TextUtils.TruncateAt.END);
		tv_title.setGravity(Gravity.CENTER);
		RelativeLayout.LayoutParams titleParams = new RelativeLayout.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		titleParams.addRule(RelativeLayout.CENTER_IN_PARENT);
		// 72 dp side margins keep a long title clear of the back icon and menu; overflowing text
		// is ellipsized at the end.
		titleParams.leftMargin = titleParams.rightMargin = AtyUtils.dip2px(context, 72);
		layout.addView(tv_title, titleParams);

		tv_menu = new TextView(context);
		tv_menu.setTextColor(Color.WHITE);
		tv_menu.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
		tv_menu.setGravity(Gravity.CENTER);
		tv_menu.setPadding(padding, 0, padding, 0);
		// Hidden until setMenuText supplies non-empty text.
		tv_menu.setVisibility(View.GONE);
		RelativeLayout.LayoutParams menuParams = new RelativeLayout.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
		menuParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		menuParams.addRule(RelativeLayout.CENTER_VERTICAL);
		layout.addView(tv_menu, menuParams);

		tv_line = new View(context);
		tv_line.setBackgroundColor(Color.parseColor("#DDDDDD"));
		addView(tv_line, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));
	}

	/**
	 * 构建默认标题栏
	 */
	public static class Builder {

		private final Context context;
		private final DefaultTitlebar titlebar;

		public Builder(Context context) {
			this.context = context;
			// The bar is created immediately and each setter changes it in place, so create can be
			// called at any point.
			this.titlebar = new DefaultTitlebar(context);
		}

		/**
		 * 返回按钮的图片，点击关闭当前Activity
		 */
		public Builder setBackImage(int resId) {
			titlebar.iv_back.setImageResource(resId);
			titlebar.iv_back.setVisibility(View.VISIBLE);
			titlebar.iv_back.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// Finishes only when the context is an Activity; otherwise the click does
					// nothing.
					if (context instanceof Activity) {
						((Activity) context).finish();
					}
				}
			});
			return this;
		}

		public Builder setTitle(String title) {
			titlebar.tv_title.setText(title);
			return this;
		}

		public Builder setMenuText(String text) {
			titlebar.tv_menu.setText(text);
			// Null or empty text hides the menu again.
			titlebar.tv_menu.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
			return this;
		}

		public Builder setMenuListener(OnClickMenuListener listener) {
			titlebar.onClickMenuListener = listener;
			// The listener is read from the field at click time, so a later setMenuListener call
			// replaces it.
			titlebar.tv_menu.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					if (titlebar.onClickMenuListener != null) {
						titlebar.onClickMenuListener.onClickMenu(v);
					}
				}
			});
			return this;
		}

		public DefaultTitlebar create() {
			// Returns the same instance on every call, not a new bar.
			return titlebar;
		}
	}
}
