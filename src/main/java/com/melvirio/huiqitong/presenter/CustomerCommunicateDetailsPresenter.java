/*
 * Fetches the details of one communication record and hands the first parsed item to a
 * CustomerCommunicateDetailsView. The view reference is set on attach only for that view type and
 * cleared on detach. Both the request method and its callback check the reference, so nothing is
 * delivered after detach.
 */
package com.melvirio.huiqitong.presenter;

import cn.melvirio.aframework.presenter.BasePresenter;
import cn.melvirio.aframework.view.IBaseView;

import com.melvirio.huiqitong.bean.CustomerCommunicateDetails;
import com.melvirio.huiqitong.net.API;
import com.melvirio.huiqitong.utils.MyVolleyDatasListener;
import com.melvirio.huiqitong.view.CustomerCommunicateDetailsView;

import java.util.HashMap;
import java.util.List;

import zm.http.volley.ZmVolley;
import zm.http.volley.request.ZmStringRequest;

public class CustomerCommunicateDetailsPresenter extends BasePresenter {

	protected CustomerCommunicateDetailsView mCustomerCommunicateDetailsView;

	@Override
	public void onAttach(IBaseView view) {
		if (view instanceof CustomerCommunicateDetailsView) {
			mCustomerCommunicateDetailsView = (CustomerCommunicateDetailsView) view;
		}
	}

	@Override
	public void onDetach() {
		if (mCustomerCommunicateDetailsView != null) {
			mCustomerCommunicateDetailsView = null;
		}
	}

	// 沟通记录详情
	public void getCustomerCommunicateDetails(String executeId) {
		if (mCustomerCommunicateDetailsView == null) {
			return;
		}
		// The request sends an empty parameter map.
		HashMap<String, String> map = new HashMap<String, String>();
		MyVolleyDatasListener<CustomerCommunicateDetails> listener = new MyVolleyDatasListener<CustomerCommunicateDetails>(mCustomerCommunicateDetailsView, "沟通记录详情", CustomerCommunicateDetails.class) {

			@Override
			public void onDatasResponse(List<CustomerCommunicateDetails> datas) {
				// Only the first item of a non-empty list is shown; an empty or null reply leaves
				// the view unchanged.
				if (datas != null && datas.size() > 0 && mCustomerCommunicateDetailsView != null) {
					mCustomerCommunicateDetailsView.setCustomerCommunicateDetails(datas.get(0));
				}
			}
		};
		ZmVolley.request(new ZmStringRequest("", map, API.getHeaders(), listener, listener),
				mCustomerCommunicateDetailsView.getRequestTag());
	}

}
