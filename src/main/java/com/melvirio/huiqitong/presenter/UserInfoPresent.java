/*
 * Fetches the current user's info for an attached UserInfoView. onAttach keeps the view only if it
 * implements UserInfoView, and getUserInfo sends a request with an empty parameter map and the API
 * headers. The first parsed UserInfo is then handed back to the view, and onDetach clears the
 * reference.
 */
package com.melvirio.huiqitong.presenter;

import cn.melvirio.aframework.presenter.BasePresenter;
import cn.melvirio.aframework.view.IBaseView;

import com.melvirio.huiqitong.bean.UserInfo;
import com.melvirio.huiqitong.net.API;
import com.melvirio.huiqitong.utils.MyVolleyDatasListener;
import com.melvirio.huiqitong.view.UserInfoView;

import java.util.HashMap;
import java.util.List;

import zm.http.volley.ZmVolley;
import zm.http.volley.request.ZmStringRequest;

public class UserInfoPresent extends BasePresenter {

    protected UserInfoView mUserInfoView;

    @Override
    public void onAttach(IBaseView iBaseView) {
        if (iBaseView instanceof UserInfoView) {
            this.mUserInfoView= (UserInfoView) iBaseView;
        }
    }

    @Override
    public void onDetach() {
        if (this.mUserInfoView!=null){
            this.mUserInfoView=null;
        }
    }


    public void getUserInfo(){
        // Returns early when no view is held, so a call before onAttach or after onDetach sends
        // nothing.
        if (this.mUserInfoView==null){
            return;
        }
        HashMap<String,String> map=new HashMap<String, String>();
        MyVolleyDatasListener<UserInfo> listener=new MyVolleyDatasListener<UserInfo>(this.mUserInfoView,"获取用户信息",UserInfo.class) {
            @Override
            public void onDatasResponse(List<UserInfo> datas) {
                // Only the first entry is used; a null or empty list leaves the view unchanged.
                if (datas!=null&&datas.size()>0){
                    mUserInfoView.setUserInfo(datas.get(0));
                }
            }
        };
        // The same listener object is given twice, so it receives both the success and the error
        // callbacks.
        ZmStringRequest request=new ZmStringRequest(API.common_getUserInfo,map,API.getHeaders(),listener,listener);
        ZmVolley.request(request,this.mUserInfoView.getRequestTag());

    }


}
