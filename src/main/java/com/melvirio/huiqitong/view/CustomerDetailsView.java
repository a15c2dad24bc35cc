/*
 * Lets a view receive a single CustomerDetails object alongside the IBaseView callbacks.
 */
package com.melvirio.huiqitong.view;

import cn.melvirio.aframework.view.IBaseView;

import com.melvirio.huiqitong.bean.CustomerDetails;

public interface CustomerDetailsView extends IBaseView {

	public void setCustomerDetails(CustomerDetails datas);
}
