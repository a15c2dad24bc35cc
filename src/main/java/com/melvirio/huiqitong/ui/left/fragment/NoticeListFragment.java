/*
 * Shows a paged list of notices on a white background, with paging and the shared dataList coming
 * from BaseRecyclerFragment. Tapping an unread notice asks for confirmation, marks it read on the
 * server, then reloads the list and opens the notice in MyWebViewActivity. A notice that is
 * already read opens straight away.
 */
package com.melvirio.huiqitong.ui.left.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import cn.melvirio.aframework.dialog.DefaultHintDialog;
import cn.melvirio.aframework.listener.ConfirmHintDialogListener;

import com.melvirio.huiqitong.adapter.NoticeListAdapter;
import com.melvirio.huiqitong.base.BaseRecyclerFragment;
import com.melvirio.huiqitong.bean.NoticeList;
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

public class NoticeListFragment extends BaseRecyclerFragment<NoticeList> implements BaseQuickAdapter.OnItemClickListener {

    @Override
    public void setRefreshView() {
        super.setRefreshView();
        refreshLayout.setBackgroundColor(Color.WHITE);
    }

    @Override
    public RecyclerView.LayoutManager initLayoutManager() {
        return new LinearLayoutManager(mActivity);
    }

    @Override
    public BaseQuickAdapter<NoticeList, BaseViewHolder> initAdapter() {
        // The adapter wraps the base class's dataList, so the reload after a notice is marked read
        // redraws the rows.
        NoticeListAdapter adapter = new NoticeListAdapter(0, dataList);
        adapter.setOnItemClickListener(this);
        return adapter;
    }

    @Override
    public Map<String, String> setParams() {
        Map<String, String> params = new HashMap<>();
        // Only the page number is sent; the notice list has no filters.
        params.put("page", pageindex + "");
        return params;
    }

    @Override
    public List<NoticeList> filterResponse(String response) {
        // A response that fails API.filterJson yields null instead of a parsed list.
        if (API.filterJson(response)) {
            return API.parseJson(response, NoticeList.class);
        }
        return null;
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        final NoticeList item = dataList.get(position);
        // The read state is an exact match on the status text "已读"; any other value, including
        // null, counts as unread and goes through the confirmation.
        if (!TextUtils.equals(item.status, "已读")) {
            new DefaultHintDialog(mActivity).showHintDialog2("确认已读？", new ConfirmHintDialogListener() {
                @Override
                public void clickConfirmButton() {
                    // Confirming passes the row's id and url on to readNotice; cancelling leaves
                    // the notice unread and unopened.
                    readNotice(item.id, item.url);
                }
            });
        } else {
            startNoticeDetails(item.url);
        }
    }

    private void readNotice(String id, final String url) {
        Map<String, String> params = new HashMap<>();
        params.put("id", id);
        MyVolleySuccessListener listener = new MyVolleySuccessListener(this, "通知已读") {
            @Override
            public void onSuccessResponse(String result) {
                // The list is reloaded before the detail page opens, so the item's status reflects
                // the server when the user returns.
                refresh();// 刷新通知列表
                startNoticeDetails(url);// 进入通知详情
            }
        };
        // The request is tagged with getRequestTag so it is grouped with this fragment's other
        // requests.
        ZmStringRequest request = new ZmStringRequest(API.notice_setMsgRead, params, API.getHeaders(), listener, listener);
        ZmVolley.request(request, getRequestTag());
    }

    // 进入通知详情
    private void startNoticeDetails(String url) {
        // MyWebViewActivity gets the page title and the notice address through the "title" and
        // "url" extras.
        startActivity(new Intent(mActivity, MyWebViewActivity.class).putExtra("title", "通知详情").putExtra("url", url));
    }

    @Override
    public String setUrl() {
        return API.notice_msgList;
    }

}
