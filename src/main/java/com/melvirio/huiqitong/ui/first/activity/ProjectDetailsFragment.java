/*
 * Lists one project's events in a paged RecyclerView. BaseRecyclerFragment requests
 * API.project_eventList with the params from setParams, turns each response into rows through
 * filterResponse and shows them with ProjectDetailsAdapter. setKey stores a search keyword and
 * refreshes, so later requests carry it. initEndView adds a two-button panel in the lower right of
 * rootLayout: one asks the server for an add-event link and opens it in the web view, the other
 * opens the project details URL. The id and url are set only by the two-argument constructor; the
 * no-argument one leaves id empty and url null.
 */
package com.melvirio.huiqitong.ui.first.activity;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import cn.melvirio.aframework.utils.AtyUtils;
import cn.melvirio.aframework.view.IBaseView;

import com.melvirio.huiqitong.R;
import com.melvirio.huiqitong.adapter.ProjectDetailsAdapter;
import com.melvirio.huiqitong.base.BaseRecyclerFragment;
import com.melvirio.huiqitong.bean.AddActionBean;
import com.melvirio.huiqitong.bean.ProjectDetailsList;
import com.melvirio.huiqitong.net.API;
import com.melvirio.huiqitong.ui.MyWebViewActivity;
import com.melvirio.huiqitong.utils.MyVolleyDatasListener;
import com.melvirio.huiqitong.widget.ActionListLinearLayoutManager;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import zm.http.volley.ZmVolley;
import zm.http.volley.request.ZmStringRequest;

/**
 * 事件列表界面碎片
 *
 */
public class ProjectDetailsFragment extends BaseRecyclerFragment<ProjectDetailsList> {

    /**
     * Sent as "id" for the event list and as "project_id" when fetching the add-event link.
     */
    private String id = "";// 项目id
    /**
     * Sent as "keyword" with each list request; it starts empty and changes only through setKey.
     */
    private String keyWords = "";// 搜索关键字
    /**
     * Opened by the details button; null when the no-argument constructor built this fragment.
     */
    private String url;
    /**
     * Kept so that a repeated initEndView call can remove the old panel before adding a new one.
     */
    protected LinearLayout endView;// 右下角的操作按钮

    /**
     * For the system's recreation; ProjectDetailsActivity then replaces it with one built from its
     * intent.
     */
    public ProjectDetailsFragment() {
    }

    public ProjectDetailsFragment(String id, String url) {
        super();
        this.id = id;
        this.url = url;
    }

    public void setKey(String keyWords) {
        this.keyWords = keyWords;
        // The keyword is stored before refresh runs, so any request that refresh starts reads the
        // new value through setParams.
        refresh();
    }

    @Override
    public String setUrl() {
        return API.project_eventList;
    }

    @Override
    public RecyclerView.LayoutManager initLayoutManager() {
        return new LinearLayoutManager(mActivity);
    }

    @Override
    public RecyclerView.ItemDecoration initItemDecoration() {
        // An ActionListLinearLayoutManager object is returned here as the item decoration, set up
        // for dividers first.
        ActionListLinearLayoutManager itemDecoration = new ActionListLinearLayoutManager();
        itemDecoration.dividerItemDecoration(mActivity);
        return itemDecoration;
    }

    @Override
    public BaseQuickAdapter<ProjectDetailsList, BaseViewHolder> initAdapter() {
        return new ProjectDetailsAdapter(R.layout.item_project_details_list, dataList);
    }

    @Override
    public Map<String, String> setParams() {
        Map<String, String> map = new HashMap<String, String>();
        map.put("id", id);
        // pageindex comes from the base class and is sent as text; for example page 2 is sent as
        // "2".
        map.put("page", pageindex + "");
        map.put("keyword", keyWords);
        return map;
    }

    @Override
    public List<ProjectDetailsList> filterResponse(String json) {
        AtyUtils.i("事件列表", json);
        // Returns the parsed list only when API.filterJson accepts the response, and null
        // otherwise.
        if (API.filterJson(json)) {
            return API.parseJson(json, ProjectDetailsList.class);
        }
        return null;
    }

    @Override
    public void initEndView() {
        // 右下角的操作按钮
        if (endView != null) {
            // Removing the earlier panel first keeps repeated calls from stacking several panels
            // in rootLayout.
            rootLayout.removeView(endView);
            endView = null;
        }
        // A LinearLayout is horizontal by default, so the add icon sits to the left of the details
        // icon.
        endView = new LinearLayout(mActivity);
        ImageView ivAddEvent = new ImageView(mActivity);
        ivAddEvent.setImageResource(R.drawable.add_document);
        endView.addView(ivAddEvent);

        ImageView ivProjectDetails = new ImageView(mActivity);
        ivProjectDetails.setImageResource(R.drawable.project_list);
        endView.addView(ivProjectDetails);

        ivAddEvent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The add button does not open a fixed address; it first asks the server for the
                // link.
                getUrl();
            }
        });

        ivProjectDetails.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(mActivity, MyWebViewActivity.class).
                        putExtra("title", "项目详情").putExtra("url", url));
            }
        });
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);// 水平居右
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        // 12 dp, converted to pixels by AtyUtils.dip2px, is used as both the right and the bottom
        // margin.
        int p = AtyUtils.dip2px(mActivity, 12);
        layoutParams.setMargins(0, 0, p, p);
        rootLayout.addView(endView, layoutParams);
    }

    // 获取url地址
    private void getUrl() {
        // The host activity must implement IBaseView; it is given to the listener, and its request
        // tag is passed to ZmVolley with the request.
        final IBaseView baseView = (IBaseView) mActivity;
        Map<String, String> map = new HashMap<String, String>();
        map.put("project_id", id);
        // The same listener is passed as both the response and the error listener of the request,
        // with "获取URL地址" as its label.
        MyVolleyDatasListener<AddActionBean> listener = new MyVolleyDatasListener<AddActionBean>(baseView, "获取URL地址", AddActionBean.class) {

            @Override
            public void onDatasResponse(List<AddActionBean> datas) {
                // Only the first entry's url is used; a null or empty list opens nothing.
                if (datas != null && datas.size() > 0) {
                    String addEventUrl = datas.get(0).url;
                    startActivity(new Intent(mActivity, MyWebViewActivity.class)
                            .putExtra("title", "添加事件").putExtra("url", addEventUrl));
                }
            }
        };
        final ZmStringRequest zmStringRequest = new ZmStringRequest(API.project_getAddEventLink,
                map, API.getHeaders(), listener, listener);
        ZmVolley.request(zmStringRequest, baseView.getRequestTag());
    }
}
