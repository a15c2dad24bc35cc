/*
 * Requests an SMS verification code for a phone number and passes the server's result to an
 * attached VerifyCodeView. The view is kept only if it implements VerifyCodeView. getVerifyCode
 * shows a loading message, builds mobile and event parameters, and sends them to the SMS endpoint
 * without the API headers. onDetach drops the view, so later calls are skipped and late responses
 * are ignored.
 */
package com.melvirio.huiqitong.presenter;

import android.text.TextUtils;

import cn.melvirio.aframework.presenter.BasePresenter;
import cn.melvirio.aframework.view.IBaseView;

import com.melvirio.huiqitong.bean.VerifyCode;
import com.melvirio.huiqitong.net.API;
import com.melvirio.huiqitong.utils.MyVolleySuccessListener;
import com.melvirio.huiqitong.view.VerifyCodeView;

import java.util.HashMap;
import java.util.Map;

import zm.http.volley.ZmVolley;
import zm.http.volley.request.ZmStringRequest;

/**
 * 验证码
 */
public class VerifyCodePresenter extends BasePresenter {
    protected VerifyCodeView mVerifyCodeView;

    @Override
    public void onAttach(IBaseView iBaseView) {
        if (iBaseView instanceof VerifyCodeView){
            this.mVerifyCodeView=(VerifyCodeView) iBaseView;
        }
    }

    @Override
    public void onDetach() {
        if (this.mVerifyCodeView!=null){
            this.mVerifyCodeView=null;
        }
    }

    /**
     * 获取验证码
     */

    public void getVerifyCode(String verifyType,String phoneNum){
        //判断View--是否为空
        if (this.mVerifyCodeView==null){
            return;
        }
        mVerifyCodeView.showLoading("正在发送验证码，请稍后...");
        Map<String,String> params=new HashMap<>();
        params.put("mobile",phoneNum);
        // A verifyType of "1" selects the password-reset event, so getVerifyCode("1", phone) sends
        // event=resetpwd. Any other value sends an empty event; TextUtils.equals accepts null, so
        // a null verifyType also takes this branch.
        if (TextUtils.equals(verifyType,"1")){//修改密码
            params.put("event","resetpwd");
        }else {
            params.put("event","");
        }
        MyVolleySuccessListener successListener=new MyVolleySuccessListener(this.mVerifyCodeView,"获取验证码",
                3,"发送验证码失败，请稍后再试！"){
            @Override
            public void onSuccessResponse(String result) {
                // The raw response string becomes the code, carried to the view in a new
                // VerifyCode. The null check covers a view detached before the response arrives.
                if (mVerifyCodeView!=null){
                    VerifyCode verifyCode=new VerifyCode();
                    verifyCode.code=result;
                    mVerifyCodeView.setVerifyCode(verifyCode);
                }
            }
        };
        ZmStringRequest request=new ZmStringRequest(API.sms_send,params,successListener,successListener);
        ZmVolley.request(request,this.mVerifyCodeView.getRequestTag());


    }

}
