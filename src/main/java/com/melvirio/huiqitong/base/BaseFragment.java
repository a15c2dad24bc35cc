package com.melvirio.huiqitong.base;

import cn.melvirio.aframework.fragment.AfFragment;
import cn.melvirio.aframework.presenter.BasePresenter;

/**
 * 项目Fragment的基类
 */
public abstract class BaseFragment<P extends BasePresenter> extends AfFragment<P> {

}
