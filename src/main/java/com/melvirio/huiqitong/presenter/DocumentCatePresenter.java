/*
 * Fetches the list of document categories for a DocumentCateView and holds that view between
 * attach and detach. It is also the base of the add-document presenter, whose attach and detach
 * call into these methods.
 */
package com.melvirio.huiqitong.presenter;

import cn.melvirio.aframework.presenter.BasePresenter;
import cn.melvirio.aframework.view.IBaseView;

import com.melvirio.huiqitong.bean.DocumentCate;
import com.melvirio.huiqitong.net.API;
import com.melvirio.huiqitong.utils.MyVolleyDatasListener;
import com.melvirio.huiqitong.view.DocumentCateView;

import java.util.HashMap;
import java.util.List;

import zm.http.volley.ZmVolley;
import zm.http.volley.request.ZmStringRequest;

public class DocumentCatePresenter extends BasePresenter {

	/**
	 * Protected, so subclasses share this same reference.
	 */
	protected DocumentCateView mDocumentCateView;

	@Override
	public void onAttach(IBaseView view) {
		if (view instanceof DocumentCateView) {
			mDocumentCateView = (DocumentCateView) view;
		}
	}

	@Override
	public void onDetach() {
		if (mDocumentCateView != null) {
			mDocumentCateView = null;
		}
	}

	// 获取文档分类
	public void getDocumentCate() {
		if (mDocumentCateView == null) {
			return;
		}
		HashMap<String, String> map = new HashMap<String, String>();
		MyVolleyDatasListener<DocumentCate> listener = new MyVolleyDatasListener<DocumentCate>(mDocumentCateView, "文档分类", DocumentCate.class) {

			@Override
			public void onDatasResponse(List<DocumentCate> datas) {
				// Unlike the other list loaders, this passes the list on even when it is null or
				// empty, so the view must accept both.
				if (mDocumentCateView != null) {
					mDocumentCateView.setDocumentCate(datas);
				}
			}
		};
		ZmVolley.request(new ZmStringRequest(API.attachment_getAttachType, map,
				API.getHeaders(), listener, listener), mDocumentCateView.getRequestTag());
	}

}
