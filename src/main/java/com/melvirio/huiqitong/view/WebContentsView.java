/*
 * View callback that receives a single WebContents object, on top of IBaseView.
 */
package com.melvirio.huiqitong.view;

import cn.melvirio.aframework.view.IBaseView;

import com.melvirio.huiqitong.bean.WebContents;

public interface WebContentsView extends IBaseView {

	public void setWebContents(WebContents datas);
}
