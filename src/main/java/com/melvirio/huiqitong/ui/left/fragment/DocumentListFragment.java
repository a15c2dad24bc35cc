/*
 * Shows a paged list of documents that can be narrowed by category and keyword; both values are
 * sent with every page request. Tapping a row starts a download through DownloadDialog. A
 * password-protected row first asks for the password and sends it to the server, and the download
 * only starts after the server accepts it. Unprotected rows skip straight to the download.
 */
package com.melvirio.huiqitong.ui.left.fragment;

import android.graphics.Color;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import cn.melvirio.aframework.listener.OnCallbackListener;

import com.melvirio.huiqitong.adapter.DocumentListAdapter;
import com.melvirio.huiqitong.base.BaseRecyclerFragment;
import com.melvirio.huiqitong.bean.DocumentList;
import com.melvirio.huiqitong.dialog.DownloadDialog;
import com.melvirio.huiqitong.dialog.InputPwdDialog;
import com.melvirio.huiqitong.net.API;
import com.melvirio.huiqitong.utils.MyVolleySuccessListener;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import zm.http.volley.ZmVolley;
import zm.http.volley.request.ZmStringRequest;

public class DocumentListFragment extends BaseRecyclerFragment<DocumentList> implements BaseQuickAdapter.OnItemClickListener {

    /**
     * Both filters start empty and are sent as they are in every page request, so setting one
     * keeps the other in effect.
     */
    private String cate_id = "";
    private String keyword = "";

    /**
     * Replaces the category and reloads the list. The keyword set earlier is kept, so the two
     * filters combine.
     */
    public void refreshByCate(String id) {
        cate_id = id;
        refresh();
    }

    /**
     * Works like refreshByCate but for the keyword, leaving the category filter in place.
     */
    public void refreshByKey(String key) {
        keyword = key;
        refresh();
    }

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
    public BaseQuickAdapter<DocumentList, BaseViewHolder> initAdapter() {
        DocumentListAdapter adapter = new DocumentListAdapter(0, dataList);
        adapter.setOnItemClickListener(this);
        return adapter;
    }

    @Override
    public Map<String, String> setParams() {
        Map<String, String> params = new HashMap<>();
        params.put("page", pageindex + "");
        // The category id is sent under the key atttype_id.
        params.put("atttype_id", cate_id);
        params.put("keyword", keyword);
        return params;
    }

    @Override
    public List<DocumentList> filterResponse(String response) {
        if (API.filterJson(response)) {
            return API.parseJson(response, DocumentList.class);
        }
        return null;
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        final DocumentList item = dataList.get(position);
        // The saved file name is the upload time text, a dash, then the original name; for example
        // "A" and "b.pdf" give "A-b.pdf".
        final String fileName = item.uploadtime_text + "-" + item.file_name;
        if (item.is_password) {
            new InputPwdDialog(mActivity, new OnCallbackListener() {
                @Override
                public void onCallback(int code, Object... values) {
                    // The dialog hands back the typed password as values[0], and the row's id, URL
                    // and file name are captured from the tapped item.
                    checkDocumentPwd(item.id, (String) values[0], item.detail_url, fileName);
                }
            }).showDialog();
        } else {
            checkDocumentPwdSuccess(item.detail_url, fileName);
        }
    }

    // 验证密码
    private void checkDocumentPwd(String id, String password, final String detail_url, final String fileName) {
        // A loading message is shown before the request goes out.
        showLoading("正在验证密码...");
        Map<String, String> params = new HashMap<>();
        params.put("id", id);
        params.put("password", password);
        MyVolleySuccessListener listener = new MyVolleySuccessListener(this, "验证密码", 3, "验证密码失败，请稍后再试！") {
            @Override
            public void onSuccessResponse(String result) {
                // Only a successful verification reaches the download, which is the same path
                // unprotected rows take.
                checkDocumentPwdSuccess(detail_url, fileName);
            }
        };
        ZmStringRequest request = new ZmStringRequest(API.attachment_fileDecrypt, params, API.getHeaders(), listener, listener);
        ZmVolley.request(request, getRequestTag());
    }

    private void checkDocumentPwdSuccess(String detail_url, String fileName) {
        // A new DownloadDialog is created for each download and given the detail URL and the file
        // name built on tap.
        new DownloadDialog(mActivity).showDownloadDialog(detail_url, fileName);
    }

    @Override
    public String setUrl() {
        return API.attachment_attachList;
    }

}
