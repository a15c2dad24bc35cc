/*
 * Shows a paged list of announcements on a white background, reusing the shared dataList and
 * paging that BaseRecyclerFragment provides. Each page request sends only the page number, and a
 * response becomes rows only when API.filterJson accepts it. Tapping a row opens its detail_url in
 * MyWebViewActivity with a fixed title.
 */
package com.melvirio.huiqitong.ui.left.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.melvirio.huiqitong.adapter.AnnouncementListAdapter;
import com.melvirio.huiqitong.base.BaseRecyclerFragment;
import com.melvirio.huiqitong.bean.AnnouncementList;
import com.melvirio.huiqitong.net.API;
import com.melvirio.huiqitong.ui.MyWebViewActivity;
import com.melvirio.huiqitong.utils.MyVolleySuccessListener;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import zm.http.volley.ZmVolley;
import zm.http.volley.request.ZmStringRequest;

public class AnnouncementListFragment extends BaseRecyclerFragment<AnnouncementList> implements BaseQuickAdapter.OnItemClickListener {

    @Override
    public void setRefreshView() {
        super.setRefreshView();
        // The base class sets up refreshLayout first, so the background colour is applied after it
        // exists.
        refreshLayout.setBackgroundColor(Color.WHITE);
    }

    @Override
    public RecyclerView.LayoutManager initLayoutManager() {
        return new LinearLayoutManager(mActivity);
    }

    @Override
    public BaseQuickAdapter<AnnouncementList, BaseViewHolder> initAdapter() {
        // The adapter wraps the base class's dataList, so rows added or cleared by the base
        // class's paging are what it shows.
        AnnouncementListAdapter adapter = new AnnouncementListAdapter(0, dataList);
        adapter.setOnItemClickListener(this);
        return adapter;
    }

    @Override
    public Map<String, String> setParams() {
        Map<String, String> params = new HashMap<>();
        // pageindex is kept by the base class and sent as a string for each page load.
        params.put("page", pageindex + "");
        return params;
    }

    @Override
    public List<AnnouncementList> filterResponse(String response) {
        // When the response fails API.filterJson, null is returned and no rows are parsed from it.
        if (API.filterJson(response)) {
            return API.parseJson(response, AnnouncementList.class);
        }
        return null;
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // A tap opens the detail page directly, with no confirmation step.
        final AnnouncementList item = dataList.get(position);
        startAnnouncementDetails(item.detail_url);
    }

    private void readAnnouncement(String id, final String url) {
        Map<String, String> params = new HashMap<>();
        params.put("id", id);
        // On success the list is reloaded first and the detail page opened after, using the url
        // captured when the request was built.
        MyVolleySuccessListener listener = new MyVolleySuccessListener(this, "公告已读") {
            @Override
            public void onSuccessResponse(String result) {
                refresh();// 刷新公告列表
                startAnnouncementDetails(url);// 进入公告详情
            }
        };
        ZmStringRequest request = new ZmStringRequest("", params, API.getHeaders(), listener, listener);
        ZmVolley.request(request, getRequestTag());
    }

    // 进入公告详情
    private void startAnnouncementDetails(String url) {
        // MyWebViewActivity gets the page title and the address through the "title" and "url"
        // extras.
        startActivity(new Intent(mActivity, MyWebViewActivity.class).putExtra("title", "公告详情").putExtra("url", url));
    }

    @Override
    public String setUrl() {
        return API.notice_noticeList;
    }

}
