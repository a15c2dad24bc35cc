/*
 * View contract that receives one CustomerCommunicateDetails object, in addition to the IBaseView
 * callbacks.
 */
package com.melvirio.huiqitong.view;

import cn.melvirio.aframework.view.IBaseView;

import com.melvirio.huiqitong.bean.CustomerCommunicateDetails;

public interface CustomerCommunicateDetailsView extends IBaseView {

	public void setCustomerCommunicateDetails(CustomerCommunicateDetails datas);
}
