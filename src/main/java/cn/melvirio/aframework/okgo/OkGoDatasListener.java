/*
 * OkGo string callback that turns a JSON response into a typed list for the subclass's
 * onDatasResponse, after hiding the view's loading dialog. A body that is not a JSON object, or
 * any exception during handling, is only logged, and only when a tag is set. Error-code bodies go
 * to the view's onErrorCodeResponse instead, and bodies rejected by JsonUtils.filterJson produce
 * no callback.
 */
package cn.melvirio.aframework.okgo;

import android.text.TextUtils;

import cn.melvirio.aframework.utils.AtyUtils;
import cn.melvirio.aframework.utils.JsonUtils;
import cn.melvirio.aframework.view.IBaseView;

import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import org.json.JSONObject;

import java.util.List;

/**
 * OkGo的回调：校验json、关闭加载框、处理登录过期，成功时把data解析为clazz的列表
 */
public abstract class OkGoDatasListener<T> extends StringCallback {

	protected IBaseView mView;
	protected String tag;
	protected Class<T> clazz;

	public OkGoDatasListener(IBaseView mView, String tag, Class<T> clazz) {
		this.mView = mView;
		this.tag = tag;
		this.clazz = clazz;
	}

	@Override
	public void onSuccess(Response<String> response) {
		String body = response.body();
		try {
			new JSONObject(body);// 校验返回结果是否为JSON
			if (!TextUtils.isEmpty(tag)) {
				AtyUtils.i(tag, body);
			}
			// Without a view nothing is parsed or delivered.
			if (mView != null) {
				mView.dismissLoading();
				if (JsonUtils.isErrorCode(body)) {// 登录过期
					mView.onErrorCodeResponse(JsonUtils.getMsg(body));
					return;
				}
				if (JsonUtils.filterJson(body)) {
					onDatasResponse(JsonUtils.parseJson(body, clazz));
				}
			}
		} catch (Exception e) {
			if (!TextUtils.isEmpty(tag)) {
				AtyUtils.e(tag, e);
			}
		}
	}

	@Override
	public void onError(Response<String> response) {
		super.onError(response);
		if (!TextUtils.isEmpty(tag)) {
			AtyUtils.e(tag, response == null ? null : response.getException());
		}
		if (mView != null) {
			mView.dismissLoading();
		}
	}

	public abstract void onDatasResponse(List<T> datas);
}
