/*
 * A two-column filter header where each column opens its own ProjectTypePop list below it. Callers
 * fill the lists through the fetch methods, which load name/id pairs from the server and hand them
 * to one popup each. Picking an item stores its name and id for that column, closes the popup and
 * reports all four current values together to the outer listener. Opening one column closes the
 * other. A dismiss listener turns each header back from its highlighted state.
 */
package com.melvirio.huiqitong.widget;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.melvirio.aframework.listener.OnCallbackListener;
import cn.melvirio.aframework.view.IBaseView;

import com.melvirio.huiqitong.R;
import com.melvirio.huiqitong.bean.ProjectTypeList1;
import com.melvirio.huiqitong.net.API;
import com.melvirio.huiqitong.pop.ProjectTypePop;
import com.melvirio.huiqitong.utils.MyVolleyDatasListener;

import java.util.HashMap;
import java.util.List;

import zm.http.volley.ZmVolley;
import zm.http.volley.request.ZmStringRequest;

public class ProjectTypeListSelectView extends LinearLayout implements View.OnClickListener {

    private Context context;
    private LinearLayout ll_type1;
    private TextView tv_type1_content;
    private LinearLayout ll_type2;
    private TextView tv_type2_content;
    /**
     * These hold the latest pick from each popup. Both start empty, and both pairs are reported
     * whenever either popup selects.
     */
    private String name1 = "", name2 = "";
    private String id1 = "", id2 = "";
    private ProjectTypePop typePop1;
    private ProjectTypePop typePop2;
    /**
     * These are passed to showTypePop when the matching popup opens, and are set only through
     * setTitle.
     */
    private int type1, type2;
    /**
     * Receives code -1 with name1, name2, id1, id2 in that order after every selection.
     */
    protected OnCallbackListener onCallbackListener;

    public ProjectTypeListSelectView(Context context) {
        this(context, null);
    }

    public ProjectTypeListSelectView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The shorter constructors chain here, so initView runs exactly once whichever constructor
     * builds the view.
     */
    public ProjectTypeListSelectView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initView();
    }

    public void setOnCallbackListener(OnCallbackListener onCallbackListener) {
        this.onCallbackListener = onCallbackListener;
    }

    private void initView() {
        View view = View.inflate(context, R.layout.layout_down, this);
        ll_type1 = (LinearLayout) view.findViewById(R.id.ll_type1);
        ll_type2 = (LinearLayout) view.findViewById(R.id.ll_type2);
        tv_type1_content = (TextView) view.findViewById(R.id.tv_type1_content);
        tv_type2_content = (TextView) view.findViewById(R.id.tv_type2_content);

        ll_type1.setOnClickListener(this);
        ll_type2.setOnClickListener(this);


        if (typePop1 == null) {
            typePop1 = new ProjectTypePop(context, new OnCallbackListener() {

                @Override
                public void onCallback(int code, Object... values) {
                    // The popup supplies the display name in values[0] and the id in values[1];
                    // the other column's last choice is sent along unchanged.
                    name1 = (String) values[0];
                    id1 = (String) values[1];
                    if (onCallbackListener != null) {
                        onCallbackListener.onCallback(-1, name1, name2, id1, id2);
                    }
                    typePop1.dismissPop();
                }
            });
            // Fires on every dismissal: after a selection, when the other column opens, or when
            // the popup is closed by touch. It undoes the blue text and up arrow that onClick
            // sets.
            typePop1.getPopupWindow().setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    tv_type1_content.setTextColor(ContextCompat.getColor(context, R.color.colorText));
                    tv_type1_content.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.down, 0);
                }
            });
        }

        if (typePop2 == null) {
            typePop2 = new ProjectTypePop(context, new OnCallbackListener() {

                @Override
                public void onCallback(int code, Object... values) {
                    name2 = (String) values[0];
                    id2 = (String) values[1];
                    if (onCallbackListener != null) {
                        onCallbackListener.onCallback(-1, name1, name2, id1, id2);
                    }
                    typePop2.dismissPop();
                }
            });
            typePop2.getPopupWindow().setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    tv_type2_content.setTextColor(ContextCompat.getColor(context, R.color.colorText));
                    tv_type2_content.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.down, 0);
                }
            });
        }
    }

    /**
     * The name parameters shadow the selection fields, so only the header text changes; the stored
     * names and ids keep their last picks.
     */
    public void setTitle(int type1, String name1, int type2, String name2) {
        // These types are handed to showTypePop each time a popup opens.
        this.type1 = type1;
        this.type2 = type2;
        tv_type1_content.setText(name1);
        tv_type2_content.setText(name2);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_type1:
                // The other popup is closed first so only one list is open at a time; its dismiss
                // listener then resets that header.
                if (typePop2 != null && typePop2.getPopupWindow().isShowing()) {
                    typePop2.getPopupWindow().dismiss();
                }
                tv_type1_content.setTextColor(ContextCompat.getColor(context, R.color.colorBlue));
                tv_type1_content.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.up, 0);
                typePop1.showTypePop(type1, ll_type1);
                break;
            case R.id.ll_type2:
                if (typePop1 != null && typePop1.getPopupWindow().isShowing()) {
                    typePop1.getPopupWindow().dismiss();
                }
                tv_type2_content.setTextColor(ContextCompat.getColor(context, R.color.colorBlue));
                tv_type2_content.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.up, 0);
                typePop2.showTypePop(type2, ll_type1);
                break;
        }
    }

    /**
     * 获取项目类型列表
     */
    public void getProjectType() {
        // The context must implement IBaseView or this cast throws ClassCastException; the view
        // also supplies the tag the request is queued under.
        IBaseView mView = (IBaseView) context;
        MyVolleyDatasListener<ProjectTypeList1> listener = new MyVolleyDatasListener<ProjectTypeList1>(mView, "获取项目类型列表", ProjectTypeList1.class) {

            @Override
            public void onDatasResponse(List<ProjectTypeList1> datas) {
                // A null or empty result leaves the popup's previous list in place. Otherwise an
                // entry named 全部 with an empty id is put first, so choosing it reports an empty
                // id.
                if (datas != null && datas.size() > 0) {
                    datas.add(0, new ProjectTypeList1("", "全部"));
                    typePop1.setDataList(datas);
                }
            }
        };
        // No request parameters are sent, only the shared headers, and the same listener object
        // handles both success and error.
        ZmStringRequest request = new ZmStringRequest(API.project_getProjectType, new HashMap<String, String>(), API.getHeaders(), listener, listener);
        ZmVolley.request(request, mView.getRequestTag());
    }

    /**
     * 获取部门列表
     */
    public void getDeptList() {
        IBaseView mView = (IBaseView) context;
        MyVolleyDatasListener<ProjectTypeList1> listener = new MyVolleyDatasListener<ProjectTypeList1>(mView, "获取部门列表", ProjectTypeList1.class) {

            @Override
            public void onDatasResponse(List<ProjectTypeList1> datas) {
                if (datas != null && datas.size() > 0) {
                    datas.add(0, new ProjectTypeList1("", "全部"));
                    // Department lists go to the second column; project types and task types go to
                    // the first, and task statuses to the second.
                    typePop2.setDataList(datas);
                }
            }
        };
        ZmStringRequest request = new ZmStringRequest(API.project_getDeptList, new HashMap<String, String>(), API.getHeaders(), listener, listener);
        ZmVolley.request(request, mView.getRequestTag());
    }

    /**
     * 获取任务类型
     */
    public void getTaskType() {
        IBaseView mView = (IBaseView) context;
        MyVolleyDatasListener<ProjectTypeList1> listener = new MyVolleyDatasListener<ProjectTypeList1>(mView, "获取任务类型", ProjectTypeList1.class) {

            @Override
            public void onDatasResponse(List<ProjectTypeList1> datas) {
                if (datas != null && datas.size() > 0) {
                    datas.add(0, new ProjectTypeList1("", "全部"));
                    typePop1.setDataList(datas);
                }
            }
        };
        ZmStringRequest request = new ZmStringRequest(API.task_taskType, new HashMap<String, String>(), API.getHeaders(), listener, listener);
        ZmVolley.request(request, mView.getRequestTag());
    }

    /**
     * 获取任务状态
     */
    public void getTaskStatus() {
        IBaseView mView = (IBaseView) context;
        MyVolleyDatasListener<ProjectTypeList1> listener = new MyVolleyDatasListener<ProjectTypeList1>(mView, "获取任务状态", ProjectTypeList1.class) {

            @Override
            public void onDatasResponse(List<ProjectTypeList1> datas) {
                if (datas != null && datas.size() > 0) {
                    datas.add(0, new ProjectTypeList1("", "全部"));
                    typePop2.setDataList(datas);
                }
            }
        };
        ZmStringRequest request = new ZmStringRequest(API.task_taskStatus, new HashMap<String, String>(), API.getHeaders(), listener, listener);
        ZmVolley.request(request, mView.getRequestTag());
    }
}
