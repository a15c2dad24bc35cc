/*
 * Computes per-item spacing for a three-column grid backed by a BaseQuickAdapter. getItemOffsets
 * subtracts the adapter's header count from each position to find the item's column, then builds
 * colored offsets from the configured height and margin flag. The setters only write fields, which
 * getItemOffsets reads on every call, so a change affects offsets computed afterwards.
 */
package com.scwang.smartrefresh.layout.divider;

import android.content.Context;
import android.support.v4.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;

/**
 * GridItemDecoration3
 */

public class GridItemDecoration3 extends UniversalItemDecoration {

    private BaseQuickAdapter mAdapter;
    private Context mContext;
    /**
     * Offset size in pixels; both height setters convert their input to pixels before storing it
     * here.
     */
    private int mHeight;
    private int mColor;
    /**
     * When true, the first row gets a top offset and the outer columns get a full mHeight on their
     * outer edges.
     */
    private boolean mMargin;

    public GridItemDecoration3(Context context, BaseQuickAdapter adapter) {
        this(context, adapter, false);
    }

    public GridItemDecoration3(Context context, BaseQuickAdapter adapter, boolean hasHeader) {
        mContext = context;
        mAdapter = adapter;
        setDecorationMargin(hasHeader);
        setDecorationColor(0xfff5f5f5);
        // Must run after mContext is assigned, since the dp-to-pixel conversion is given mContext.
        setDecorationHeight(4);
    }

    /**
     * 设置顶部边距
     *
     * @param hasMargin true：顶部会出现边距
     */
    public void setDecorationMargin(boolean hasMargin) {
        mMargin = hasMargin;
    }

    /**
     * 设置分割线颜色
     *
     * @param colorId 颜色资源ID
     */
    public void setDecorationColorRes(int colorId) {
        setDecorationColor(ContextCompat.getColor(mContext, colorId));
    }

    /**
     * 设置分割线颜色
     *
     * @param color 颜色
     */
    public void setDecorationColor(int color) {
        mColor = color;
    }

    /**
     * 设置分割线高度
     *
     * @param dimenId 尺寸资源ID
     */
    public void setDecorationHeightRes(int dimenId) {
        // getDimension yields pixels as a float, which the int cast truncates.
        mHeight = (int) mContext.getResources().getDimension(dimenId);
    }

    /**
     * 设置分割线高度
     *
     * @param dpValue 尺寸
     */
    public void setDecorationHeight(float dpValue) {
        mHeight = dip2px(mContext, dpValue);
    }

    /**
     * 获取指定位置的四边偏移
     */
    @Override
    public Decoration getItemOffsets(int position) {
        ColorDecoration decoration = new ColorDecoration();
        decoration.decorationColor = mColor;

        boolean needCorrectSpecialItem = isFixedViewType(mAdapter.getItemViewType(position));
        if (needCorrectSpecialItem) {
            decoration.top = 0;
            decoration.bottom = 0;
            decoration.left = 0;
            decoration.right = 0;
        } else {
            // Index within the grid body, so the first item after the adapter's header views falls
            // in column 0.
            int layoutPosition = position - mAdapter.getHeaderLayoutCount();

            // With mHeight 8, neighbouring columns each give 4 inward, making an 8-pixel gap; an
            // odd mHeight such as 5 halves to 2, so that gap becomes 4.
            switch (layoutPosition % 3) {
                case 0:
                    // Only the first-row item of each column matches its top check, so later rows
                    // get no top offset.
                    decoration.top = (layoutPosition == 0 && mMargin) ? mHeight : 0;
                    decoration.bottom = mHeight;
                    decoration.left = mMargin ? mHeight : 0;
                    decoration.right = mHeight / 2;
                    break;
                case 1:
                    decoration.top = (layoutPosition == 1 && mMargin) ? mHeight : 0;
                    decoration.bottom = mHeight;
                    decoration.left = mHeight / 2;
                    decoration.right = mHeight / 2;
                    break;
                case 2:
                    decoration.top = (layoutPosition == 2 && mMargin) ? mHeight : 0;
                    decoration.bottom = mHeight;
                    decoration.left = mHeight / 2;
                    decoration.right = mMargin ? mHeight : 0;
                    break;
            }
        }
        return decoration;
    }

    // Adapter's special view types (header, loading, footer, empty) get no offsets
    private boolean isFixedViewType(int type) {
        return type == 1365
                || type == BaseQuickAdapter.HEADER_VIEW
                || type == 819
                || type == 546;
    }



}
