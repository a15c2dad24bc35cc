/*
 * Draws a vertical timeline beside each RecyclerView item. Every row is pushed right to open a
 * gutter, and onDraw puts a filled dot in that gutter with a line segment above and below it, so
 * adjacent rows join into one continuous line. dividerItemDecoration has to run before the
 * decoration is used, because it builds the paint and the pixel sizes that both callbacks read.
 */
package com.melvirio.huiqitong.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import cn.melvirio.aframework.utils.AtyUtils;

import com.melvirio.huiqitong.R;

public class ActionListLinearLayoutManager extends RecyclerView.ItemDecoration {

    private Paint mPaint;

    private int circle_radius;
    private int itemview_top_interval;
    private int itemview_left_interval;
    private Context context;

    /**
     * Converts the dp sizes through the context's density, so at density 3 the gutter is 72 px and
     * the dot radius is 15 px.
     */
    public void dividerItemDecoration(Context context) {
        this.context = context;

        mPaint = new Paint();
        mPaint.setColor(ContextCompat.getColor(context, R.color.colorBlue));
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setStrokeWidth(3);

        itemview_left_interval = AtyUtils.dip2px(context, 24);
        itemview_top_interval = 0;
        circle_radius = AtyUtils.dip2px(context, 5);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        // Only the left and top are inset, and the top is 0, so rows stay flush vertically and the
        // segments of neighbouring rows meet.
        outRect.set(itemview_left_interval, itemview_top_interval, 0, 0);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        super.onDraw(c, parent, state);
        // 一个个去进行绘制
        int childCount = parent.getChildCount();

        for (int i = 0; i < childCount; i++) {
            View child = parent.getChildAt(i);

            // Integer division puts the line a quarter of the gutter left of the child; a 72 px
            // gutter gives 18 px.
            float paintX = child.getLeft() - itemview_left_interval / 4;
            float paintY = child.getTop() + itemview_top_interval + AtyUtils.dip2px(context, 22);

            // 绘制中间的圆
            c.drawCircle(paintX, paintY, circle_radius, mPaint);
            // 绘制上面线
            c.drawLine(paintX, child.getTop(), paintX, paintY - circle_radius, mPaint);
            // 绘制下面线
            c.drawLine(paintX, paintY + circle_radius, paintX, child.getBottom(), mPaint);
        }
    }
}
