/*
 * Builds a single-column list divider: each position gets a ColorDecoration whose top offset is
 * mHeight for every item but position 0, so the base class reserves and paints a strip above each
 * later row. Height starts at 0.5dp in pixels and color at light gray; the setters replace them
 * from resources.
 */
package com.scwang.smartrefresh.layout.divider;

import android.content.Context;
import android.support.v4.content.ContextCompat;

/**
 * 单列列表的分割线：除第一项外，每项上方一条分割线（默认 0.5dp 浅灰）
 */
public class ListItemDecoration extends UniversalItemDecoration {

	private Context mContext;
	private int mHeight;
	private int mColor;

	public ListItemDecoration(Context context) {
		mContext = context;
		mHeight = dip2px(context, 0.5f);
		mColor = 0xffeeeeee;
	}

	/**
	 * 设置分割线高度
	 *
	 * @param dimenId 尺寸资源ID
	 */
	public void setDecorationHeightRes(int dimenId) {
		mHeight = mContext.getResources().getDimensionPixelSize(dimenId);
	}

	/**
	 * 设置分割线颜色
	 *
	 * @param colorId 颜色资源ID
	 */
	public void setDecorationColorRes(int colorId) {
		mColor = ContextCompat.getColor(mContext, colorId);
	}

	@Override
	public Decoration getItemOffsets(int position) {
		ColorDecoration decoration = new ColorDecoration();
		decoration.decorationColor = mColor;
		// Position 0 gets a zero top offset, so no strip is drawn above the first row.
		decoration.top = position == 0 ? 0 : mHeight;
		return decoration;
	}
}
