/*
 * Base view contract that delivers a list of DocumentCate items; AddDocumentView builds on it.
 */
package com.melvirio.huiqitong.view;

import cn.melvirio.aframework.view.IBaseView;

import com.melvirio.huiqitong.bean.DocumentCate;

import java.util.List;

public interface DocumentCateView extends IBaseView {

	public void setDocumentCate(List<DocumentCate> datas);
}
