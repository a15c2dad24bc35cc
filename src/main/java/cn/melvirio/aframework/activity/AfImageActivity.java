package cn.melvirio.aframework.activity;

import cn.melvirio.aframework.presenter.BasePresenter;

/**
 * 带图片的Activity的基类，与AfActivity用法相同
 */
public abstract class AfImageActivity<P extends BasePresenter> extends AfActivity<P> {

}
