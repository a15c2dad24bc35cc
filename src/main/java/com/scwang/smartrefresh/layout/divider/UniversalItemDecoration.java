/*
 * Reserves and paints per-position borders around RecyclerView children. A subclass maps an
 * adapter position to a Decoration. getItemOffsets(Rect, ...) copies its four sizes into the
 * item's insets, and onDraw asks again for each attached child so the Decoration paints inside
 * those insets. A null Decoration leaves the item with no offset and nothing drawn. One Paint is
 * shared by every draw, so a Decoration sets its own color and style each time.
 */
package com.scwang.smartrefresh.layout.divider;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * 通用分割线：子类按位置给出四边的偏移（Decoration），这里设置偏移并在偏移区域内绘制
 */
public abstract class UniversalItemDecoration extends RecyclerView.ItemDecoration {

	private Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

	/**
	 * 获取指定位置（适配器中的位置，含头部）的四边偏移，返回 null 表示没有分割线
	 */
	public abstract Decoration getItemOffsets(int position);

	@Override
	public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
		int position = parent.getChildAdapterPosition(view);
		// A view being removed or not yet bound has no adapter position; it gets no offset and, in
		// onDraw, no painting.
		if (position == RecyclerView.NO_POSITION) {
			return;
		}
		Decoration decoration = getItemOffsets(position);
		if (decoration != null) {
			outRect.set(decoration.left, decoration.top, decoration.right, decoration.bottom);
		}
	}

	@Override
	public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
		int childCount = parent.getChildCount();
		for (int i = 0; i < childCount; i++) {
			View child = parent.getChildAt(i);
			int position = parent.getChildAdapterPosition(child);
			if (position == RecyclerView.NO_POSITION) {
				continue;
			}
			Decoration decoration = getItemOffsets(position);
			if (decoration != null) {
				// 子项的位置（含动画位移）
				int left = child.getLeft() + Math.round(child.getTranslationX());
				int top = child.getTop() + Math.round(child.getTranslationY());
				decoration.drawItemOffsets(mPaint, c, left, top, left + child.getWidth(), top + child.getHeight());
			}
		}
	}

	public static int dip2px(Context context, float dpValue) {
		float scale = context.getResources().getDisplayMetrics().density;
		// Adding 0.5 before truncating rounds to the nearest pixel: 0.5dp at density 3.0 gives 1.5
		// + 0.5 = 2.0, so 2px.
		return (int) (dpValue * scale + 0.5f);
	}

	/**
	 * 一个子项四边的偏移（像素）
	 */
	public abstract static class Decoration {
		public int left, top, right, bottom;

		/**
		 * 在子项（left, top, right, bottom 为子项的边界）四周的偏移区域内绘制
		 */
		public abstract void drawItemOffsets(Paint paint, Canvas c, int left, int top, int right, int bottom);
	}

	/**
	 * 用纯色填充偏移区域
	 */
	public static class ColorDecoration extends Decoration {
		public int decorationColor;

		@Override
		public void drawItemOffsets(Paint paint, Canvas c, int left, int top, int right, int bottom) {
			paint.setColor(decorationColor);
			paint.setStyle(Paint.Style.FILL);
			// The top and bottom strips extend across the side offsets so the corners are filled;
			// for example, left=4, top=2 on a child at (10,20)-(110,60) fills
			// (6,18)-(110+right,20).
			if (this.top > 0) {
				c.drawRect(left - this.left, top - this.top, right + this.right, top, paint);
			}
			if (this.bottom > 0) {
				c.drawRect(left - this.left, bottom, right + this.right, bottom + this.bottom, paint);
			}
			if (this.left > 0) {
				c.drawRect(left - this.left, top, left, bottom, paint);
			}
			if (this.right > 0) {
				c.drawRect(right, top, right + this.right, bottom, paint);
			}
		}
	}
}
