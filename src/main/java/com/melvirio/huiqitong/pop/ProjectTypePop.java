/*
 * A popup that lists project types in two levels. Each top-level ProjectTypeList1 row shows its
 * name and holds a nested list of its ProjectTypeList2 children. Callers load data with
 * setDataList, then call showTypePop with a type code to show the popup under an anchor view. A
 * tap on a row at either level sends (type, name, id) to the listener. A tap on the backdrop view
 * dismisses the popup. initView uses the list view assigned in initPop, so initPop has to run
 * before it.
 */
package com.melvirio.huiqitong.pop;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.melvirio.aframework.listener.OnCallbackListener;
import cn.melvirio.aframework.popwin.BasePopWin;
import cn.melvirio.aframework.utils.AtyUtils;

import com.melvirio.huiqitong.R;
import com.melvirio.huiqitong.bean.ProjectTypeList1;
import com.melvirio.huiqitong.bean.ProjectTypeList2;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.scwang.smartrefresh.layout.divider.ListItemDecoration;

import java.util.ArrayList;
import java.util.List;

public class ProjectTypePop extends BasePopWin {
    /**
     * Backdrop area of the layout; a click on it closes the popup.
     */
    private View mView;
    private RecyclerView rv_project_type;

    private ProjectTypeAdapter1 typeAdapter;
    /**
     * Set by each showTypePop call and passed back unchanged as the first callback argument. This
     * lets one listener serve several filters.
     */
    private int type;
    /**
     * The same list instance is shared with typeAdapter; setDataList refills it in place.
     */
    private List<ProjectTypeList1> dataList;

    public ProjectTypePop(Context context, OnCallbackListener onCallbackListener) {
        super(context, onCallbackListener);
        initView();
    }

    @Override
    public PopupWindow initPop(Context mContext) {
        View view = View.inflate(mContext, R.layout.pop_project_type, null);
        rv_project_type = view.findViewById(R.id.rv_project_type);
        mView = view.findViewById(R.id.mView);
        mView.setOnClickListener(new View.OnClickListener() {//关闭popwindow
            @Override
            public void onClick(View v) {
                dismissPop();
            }
        });
        return initWrapPop(view);
    }

    public void initView() {
        // If initPop has not assigned rv_project_type yet, this throws NullPointerException.
        rv_project_type.setLayoutManager(new LinearLayoutManager(context));

        dataList = new ArrayList<>();
        typeAdapter = new ProjectTypeAdapter1(R.layout.item_project_type_list, dataList);
        rv_project_type.setAdapter(typeAdapter);
    }

    public void showTypePop(int type, View view) {
        // The width defaults to the full screen width.
        int width = AtyUtils.getScreenWidth(context);
        showTypePop(type, view, width);
    }

    public void setDataList(List<ProjectTypeList1> typeList) {
        // Passing dataList itself would be cleared before the copy, so the popup would show empty.
        // A null typeList makes addAll throw.
        dataList.clear();
        dataList.addAll(typeList);
        typeAdapter.setNewData(dataList);
    }

    public void showTypePop(int type, View view, int width) {
        // Click handlers read this field at tap time, so rows bound earlier still report the
        // latest type.
        this.type = type;
        pop.setWidth(width);//设置弹窗宽度
        showAsDown(view);//显示在view的下方
    }

    public PopupWindow getPopupWindow() {
        return pop;
    }

    /**
     * Binds one parent type per row, with its children nested inside.
     */
    public class ProjectTypeAdapter1 extends BaseQuickAdapter<ProjectTypeList1, BaseViewHolder> {
        public ProjectTypeAdapter1(int layoutResId, List<ProjectTypeList1> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, final ProjectTypeList1 item) {
            TextView tv_type = helper.getView(R.id.tv_type);
            tv_type.setText(item.name);

            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) tv_type.getLayoutParams();
            // Parents are indented 24dp and children 48dp, so the nesting is visible.
            params.setMargins(AtyUtils.dip2px(mContext, 24), 0, 0 , 0);

            // Each parent row owns its own RecyclerView. A fresh child adapter is set on every
            // bind because a recycled row may now show a different parent.
            RecyclerView rv_project_type = helper.getView(R.id.rv_project_type);
            rv_project_type.setLayoutManager(new LinearLayoutManager(mContext));
            rv_project_type.setAdapter(new ProjectTypeAdapter2(R.layout.item_project_type, item.child));

            // 分割线只添加一次
            if (rv_project_type.getItemDecorationCount() == 0) {
                // Recycled rows keep their earlier decorations, so without the count check every
                // rebind would add another divider.
                rv_project_type.addItemDecoration(new ListItemDecoration(mContext));
            }


            //切换筛选项
            helper.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onCallbackListener != null) {
                        // The popup is not dismissed here, so closing it is left to the listener
                        // or the backdrop.
                        onCallbackListener.onCallback(type, item.name, item.id);
                    }
                }
            });
        }
    }

    /**
     * Binds the child rows inside one parent's nested list.
     */
    public class ProjectTypeAdapter2 extends BaseQuickAdapter<ProjectTypeList2, BaseViewHolder> {
        public ProjectTypeAdapter2(int layoutResId, List<ProjectTypeList2> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, final ProjectTypeList2 item) {
            TextView tv_type = helper.getView(R.id.tv_type);
            tv_type.setText(item.name);
            // Only child rows get this darker gray; parent rows set no color in code.
            tv_type.setTextColor(ContextCompat.getColor(mContext, R.color.colorTextDarkerGray));

            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) tv_type.getLayoutParams();
            params.setMargins(AtyUtils.dip2px(mContext, 48), 0, 0 , 0);

            //切换筛选项
            helper.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onCallbackListener != null) {
                        // This uses the same callback shape as parent rows, so a child tap is told
                        // apart only by its name and id.
                        onCallbackListener.onCallback(type, item.name, item.id);
                    }
                }
            });
        }
    }

}
