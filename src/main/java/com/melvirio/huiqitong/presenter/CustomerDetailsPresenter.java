/*
 * Loads the details of a single customer by id for a CustomerDetailsView, which the presenter
 * holds between attach and detach. The server reply is parsed into a list of CustomerDetails, and
 * only the first item is passed to the view.
 */
package com.melvirio.huiqitong.presenter;

import cn.melvirio.aframework.presenter.BasePresenter;
import cn.melvirio.aframework.view.IBaseView;

import com.melvirio.huiqitong.bean.CustomerDetails;
import com.melvirio.huiqitong.net.API;
import com.melvirio.huiqitong.utils.MyVolleyDatasListener;
import com.melvirio.huiqitong.view.CustomerDetailsView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import zm.http.volley.ZmVolley;
import zm.http.volley.request.ZmStringRequest;

public class CustomerDetailsPresenter extends BasePresenter {

	protected CustomerDetailsView mCustomerDetailsView;

	@Override
	public void onAttach(IBaseView view) {
		if (view instanceof CustomerDetailsView) {
			mCustomerDetailsView = (CustomerDetailsView) view;
		}
	}

	@Override
	public void onDetach() {
		if (mCustomerDetailsView != null) {
			mCustomerDetailsView = null;
		}
	}

	// 客户详情
	public void getCustomerDetails(String customerId) {
		if (mCustomerDetailsView == null) {
			return;
		}
		// The listener is built before the parameters; the order does not matter because nothing
		// is sent until ZmVolley.request runs.
		MyVolleyDatasListener<CustomerDetails> listener = new MyVolleyDatasListener<CustomerDetails>(mCustomerDetailsView, "客户详情", CustomerDetails.class) {

			@Override
			public void onDatasResponse(List<CustomerDetails> datas) {
				// A null or empty list is ignored, and a view that has been detached is skipped.
				if (datas != null && datas.size() > 0 && mCustomerDetailsView != null) {
					mCustomerDetailsView.setCustomerDetails(datas.get(0));
				}
			}
		};
		Map<String, String> params = new HashMap<String, String>();
		// customerId is the only parameter.
		params.put("customerId", customerId);
		ZmVolley.request(new ZmStringRequest(API.Customer_getCustomerDetail, params,
				API.getHeaders(), listener, listener), mCustomerDetailsView.getRequestTag());
	}

}
