/*
 * Callbacks a view implements when adding a customer communication: a success signal, plus
 * separate setters for the type, project, user and contact lists. The user entries reuse the
 * DocumentVisible bean.
 */
package com.melvirio.huiqitong.view;

import cn.melvirio.aframework.view.IBaseView;

import com.melvirio.huiqitong.bean.CommunicateContact;
import com.melvirio.huiqitong.bean.CommunicateProject;
import com.melvirio.huiqitong.bean.CommunicateType;
import com.melvirio.huiqitong.bean.DocumentVisible;

import java.util.List;

public interface AddCustomerCommunicateView extends IBaseView {

	public void addCustomerCommunicateSuccess();
	
	public void setCommunicateType(List<CommunicateType> datas);

	public void setCommunicateProject(List<CommunicateProject> datas);
	
	public void setCommunicateUser(List<DocumentVisible> datas);
	
	public void setCommunicateContact(List<CommunicateContact> datas);
}
