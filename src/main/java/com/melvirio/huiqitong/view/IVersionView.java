/*
 * View callback that receives an AppVersion object, on top of IBaseView.
 */
package com.melvirio.huiqitong.view;

import cn.melvirio.aframework.view.IBaseView;

import com.melvirio.huiqitong.bean.AppVersion;

public interface IVersionView extends IBaseView {

	public void setVersion(AppVersion version);
}
