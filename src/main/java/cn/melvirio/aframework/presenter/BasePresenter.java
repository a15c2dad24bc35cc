/*
 * Presenter contract: onAttach receives the view when the screen is built, and onDetach releases
 * it on destroy.
 */
package cn.melvirio.aframework.presenter;

import cn.melvirio.aframework.view.IBaseView;

/**
 * Presenter的基类：界面创建时关联，销毁时解除关联
 */
public abstract class BasePresenter {

	public abstract void onAttach(IBaseView view);

	public abstract void onDetach();
}
