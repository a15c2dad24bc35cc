package com.melvirio.huiqitong.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import cn.melvirio.aframework.utils.AtyUtils;

public class FrameLayoutWidth4_3 extends FrameLayout {

    public FrameLayoutWidth4_3(Context context) {
        super(context);
    }

    public FrameLayoutWidth4_3(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FrameLayoutWidth4_3(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Measure once with the incoming specs so the height that getDefaultSize picks can be
        // reused. Under an UNSPECIFIED height spec this gives 0.
        setMeasuredDimension(getDefaultSize(0, widthMeasureSpec), getDefaultSize(0, heightMeasureSpec));
        int measuredHeight = getMeasuredHeight();
        // width is fixed to 3/4 of the screen width, height keeps the measured height
        int widthSpec = MeasureSpec.makeMeasureSpec(AtyUtils.getScreenWidth(getContext()) * 3 / 4, MeasureSpec.EXACTLY);
        int heightSpec = MeasureSpec.makeMeasureSpec(measuredHeight, MeasureSpec.EXACTLY);
        // For example, a 1080 px wide screen gives an exact width of 810 px.
        super.onMeasure(widthSpec, heightSpec);
    }
}
