/*
 * Holds a WebContentsView between attach and detach and sends no requests of its own. onAttach
 * ignores views of other types and leaves the field unchanged, while onDetach clears it.
 */
package com.melvirio.huiqitong.presenter;

import cn.melvirio.aframework.presenter.BasePresenter;
import cn.melvirio.aframework.view.IBaseView;

import com.melvirio.huiqitong.view.WebContentsView;

/**
 * 网页内容
 */
public class WebContentsPresenter extends BasePresenter {
    protected WebContentsView mWebContentsView;
    @Override
    public void onAttach(IBaseView iBaseView) {
        if (iBaseView instanceof  WebContentsView){
            this.mWebContentsView= (WebContentsView) iBaseView;
        }
    }

    @Override
    public void onDetach() {
        if (this.mWebContentsView!=null){
            this.mWebContentsView=null;
        }
    }
}
