/*
 * View callbacks that deliver one WorkTaskDetails object and signal that a feedback submission
 * succeeded.
 */
package com.melvirio.huiqitong.view;

import cn.melvirio.aframework.view.IBaseView;

import com.melvirio.huiqitong.bean.WorkTaskDetails;

public interface WorkTaskDetailsView extends IBaseView {

	public void setWorkTaskDetails(WorkTaskDetails datas);
	
	public void feedBackSuccess();
}
