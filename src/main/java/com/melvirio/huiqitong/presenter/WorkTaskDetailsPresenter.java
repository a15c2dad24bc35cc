/*
 * Loads a work task's details by id and submits feedback text for a task, reporting both results
 * to an attached WorkTaskDetailsView. onAttach stores the view only if it implements
 * WorkTaskDetailsView, and onDetach clears it. Both request methods return without sending when no
 * view is held. Each request carries the API headers and uses the view's request tag. Each
 * callback rechecks the view, so a response arriving after detach is dropped.
 */
package com.melvirio.huiqitong.presenter;

import cn.melvirio.aframework.presenter.BasePresenter;
import cn.melvirio.aframework.view.IBaseView;

import com.melvirio.huiqitong.bean.WorkTaskDetails;
import com.melvirio.huiqitong.net.API;
import com.melvirio.huiqitong.utils.MyVolleyDatasListener;
import com.melvirio.huiqitong.utils.MyVolleySuccessListener;
import com.melvirio.huiqitong.view.WorkTaskDetailsView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import zm.http.volley.ZmVolley;
import zm.http.volley.request.ZmStringRequest;

/**
 *工作任务详情
 */
public class WorkTaskDetailsPresenter extends BasePresenter {

    protected WorkTaskDetailsView mWorkTaskDetailsView;

    @Override
    public void onAttach(IBaseView iBaseView) {
        if (iBaseView instanceof WorkTaskDetailsView){
            this.mWorkTaskDetailsView= (WorkTaskDetailsView) iBaseView;
        }
    }

    @Override
    public void onDetach() {
        if (this.mWorkTaskDetailsView!=null){
            this.mWorkTaskDetailsView=null;
        }
    }
    /**
     * 获取工作任务详情
     */

    public void getWorkTaskDetails(String id){
        if (this.mWorkTaskDetailsView==null){
            return;
        }
        // Only the first element of the parsed list is shown; a null or empty list leaves the view
        // unchanged. The same listener is passed below for both the success and the error
        // callbacks.
        MyVolleyDatasListener<WorkTaskDetails>  listener=new MyVolleyDatasListener<WorkTaskDetails>(this.mWorkTaskDetailsView,"工作任务详情",WorkTaskDetails.class) {
            @Override
            public void onDatasResponse(List<WorkTaskDetails> datas) {
                if (datas!=null&&datas.size()>0&&mWorkTaskDetailsView!=null){
                    mWorkTaskDetailsView.setWorkTaskDetails(datas.get(0));
                }

            }
        };
        Map<String,String> params=new HashMap<>();
        params.put("id",id);
        ZmStringRequest request=new ZmStringRequest(API.task_taskDetail,
                params,
                API.getHeaders(),
                listener,
                listener);
        ZmVolley.request(request,this.mWorkTaskDetailsView.getRequestTag());

    }
    /**
     * 任务反馈信息
     */
    public void feedBack(String id,String info){
        if (this.mWorkTaskDetailsView==null){
            return;
        }
        this.mWorkTaskDetailsView.showLoading("正在提交反馈信息...");
        Map<String,String> params=new HashMap<>();
        // id and info go into the map as given; HashMap accepts null values, so nulls are not
        // rejected here.
        params.put("id",id);
        params.put("info",info);
        MyVolleySuccessListener listener=new MyVolleySuccessListener(this.mWorkTaskDetailsView,"任务反馈",3,"提交反馈信息失败，请稍后再试！") {
            @Override
            public void onSuccessResponse(String result) {
                if (mWorkTaskDetailsView!=null){
                    // The result string is not used; the view is only told that the submit
                    // succeeded.
                    mWorkTaskDetailsView.feedBackSuccess();
                }
            }
        };
        ZmStringRequest request=new ZmStringRequest(API.task_taskSave,params,API.getHeaders(),listener,listener);
        ZmVolley.request(request,this.mWorkTaskDetailsView.getRequestTag());
    }
}
