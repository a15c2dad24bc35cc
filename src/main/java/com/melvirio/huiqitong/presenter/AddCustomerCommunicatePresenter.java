/*
 * Loads the choices for a new customer communication record and submits the record. The view is
 * captured in onAttach only when it is an AddCustomerCommunicateView, and onDetach clears it.
 * Every method returns early while the view is null, and every callback checks it again, so a
 * reply that arrives after detach is dropped. Users and linked projects come from the server
 * through typed list listeners, while the type list is built locally. addCustomerCommunicate posts
 * the form fields and reports success to the view.
 */
package com.melvirio.huiqitong.presenter;

import cn.melvirio.aframework.presenter.BasePresenter;
import cn.melvirio.aframework.utils.AtyUtils;
import cn.melvirio.aframework.view.IBaseView;

import com.melvirio.huiqitong.bean.CommunicateProject;
import com.melvirio.huiqitong.bean.CommunicateType;
import com.melvirio.huiqitong.bean.DocumentVisible;
import com.melvirio.huiqitong.net.API;
import com.melvirio.huiqitong.utils.MyVolleyDatasListener;
import com.melvirio.huiqitong.utils.MyVolleySuccessListener;
import com.melvirio.huiqitong.view.AddCustomerCommunicateView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import zm.http.volley.ZmVolley;
import zm.http.volley.request.ZmStringRequest;

public class AddCustomerCommunicatePresenter extends BasePresenter {

	/**
	 * Set only by onAttach and set back to null by onDetach; each request method and each callback
	 * tests this null state.
	 */
	protected AddCustomerCommunicateView mAddCustomerCommunicateView;

	@Override
	public void onAttach(IBaseView view) {
		if (view instanceof AddCustomerCommunicateView) {
			mAddCustomerCommunicateView = (AddCustomerCommunicateView) view;
		}
	}

	@Override
	public void onDetach() {
		if (mAddCustomerCommunicateView != null) {
			mAddCustomerCommunicateView = null;
		}
	}

	// 沟通人员
	public void getCommunicateUser() {
		if (mAddCustomerCommunicateView == null) {
			return;
		}
		HashMap<String, String> map = new HashMap<String, String>();
		// The request carries an empty parameter map, and the reply is parsed into DocumentVisible
		// items, the same type the document screen uses for its visible-user list.
		MyVolleyDatasListener<DocumentVisible> listener = new MyVolleyDatasListener<DocumentVisible>(mAddCustomerCommunicateView, "沟通人员", DocumentVisible.class) {

			@Override
			public void onDatasResponse(List<DocumentVisible> datas) {
				// A null or empty list leaves the view untouched, so the user choices it already
				// shows stay as they were.
				if (datas != null && datas.size() > 0 && mAddCustomerCommunicateView != null) {
					mAddCustomerCommunicateView.setCommunicateUser(datas);
				}
			}
		};
		// The same listener object fills both listener slots of the request, and the request is
		// tagged with the view's request tag.
		ZmVolley.request(new ZmStringRequest(API.attachment_getVisibleUser, map,
				API.getHeaders(), listener, listener), mAddCustomerCommunicateView.getRequestTag());
	}

	// 沟通类型
	public void getCommunicateType() {
		// Built locally with no network call, so only the delivery to the view needs an attached
		// view; the two entries have ids "1" and "2".
		List<CommunicateType> datas = new ArrayList<CommunicateType>();
		datas.add(new CommunicateType("1", "一般类型"));
		datas.add(new CommunicateType("2", "项目类型"));
		if (mAddCustomerCommunicateView != null) {
			mAddCustomerCommunicateView.setCommunicateType(datas);
		}
	}

	// 关联项目
	public void getCommunicateProject(String customerId) {
		if (mAddCustomerCommunicateView == null) {
			return;
		}
		Map<String, String> params = new HashMap<String, String>();
		// customerId is sent exactly as given, so a null id still goes into the map.
		params.put("customerId", customerId);
		MyVolleyDatasListener<CommunicateProject> listener = new MyVolleyDatasListener<CommunicateProject>(mAddCustomerCommunicateView, "关联项目", CommunicateProject.class) {

			@Override
			public void onDatasResponse(List<CommunicateProject> datas) {
				if (datas != null && datas.size() > 0 && mAddCustomerCommunicateView != null) {
					mAddCustomerCommunicateView.setCommunicateProject(datas);
				}
			}
		};
		ZmVolley.request(new ZmStringRequest(API.Customer_projectList, params,
				API.getHeaders(), listener, listener), mAddCustomerCommunicateView.getRequestTag());
	}

	// 添加沟通记录
	public void addCustomerCommunicate(String customerId, String onUsers, String isProject, String contactId, String projectId, String projectText, String onTime, String content, String result) {
		if (mAddCustomerCommunicateView == null) {
			return;
		}
		// The loading indicator is shown before the request is sent, and the listener is given the
		// message to show when the call fails.
		mAddCustomerCommunicateView.showLoading("正在添加沟通记录...");
		Map<String, String> params = new HashMap<String, String>();
		params.put("customerId", customerId);
		params.put("onusers", onUsers);
		params.put("is_project", isProject);
		params.put("ontime", onTime);
		params.put("contact_id", contactId);
		params.put("content", content);
		params.put("result", result);
		params.put("project_id", projectId);
		params.put("project_text", projectText);
		// Logs every field, including the content and result text, before sending.
		AtyUtils.i("添加沟通记录", params.toString());
		MyVolleySuccessListener listener = new MyVolleySuccessListener(mAddCustomerCommunicateView, "添加沟通记录", 3, "添加沟通记录失败，请稍后再试！") {

			@Override
			public void onSuccessResponse(String json) {
				if (mAddCustomerCommunicateView != null) {
					mAddCustomerCommunicateView.addCustomerCommunicateSuccess();
				}
			}
		};
		ZmVolley.request(new ZmStringRequest(API.Customer_addContactRecord, params,
				API.getHeaders(), listener, listener), mAddCustomerCommunicateView.getRequestTag());
	}

}
