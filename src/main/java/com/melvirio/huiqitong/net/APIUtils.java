/*
 * Static helpers for request and screen code. They build parameter maps that carry an
 * AESUtils-encoded "encrypt" entry, and a header map that carries the user token. The token and
 * user id are read through SpUtils with MyApplication.appContext, so that context must already be
 * set. The class also styles title bars and opens the phone dialer. getHeaders relies on
 * getUserToken, and the two-argument title bar helper delegates with top padding turned on.
 */
package com.melvirio.huiqitong.net;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;

import cn.melvirio.aframework.titlebar.DefaultTitlebar;
import cn.melvirio.aframework.utils.AESUtils;
import cn.melvirio.aframework.utils.AtyUtils;
import cn.melvirio.aframework.utils.JsonUtils;
import cn.melvirio.aframework.utils.SpUtils;

import com.melvirio.huiqitong.R;
import com.melvirio.huiqitong.app.MyApplication;

import java.util.HashMap;
import java.util.Map;

public class APIUtils extends JsonUtils {

    /**
     * 获取默认的加密参数
     */
	public static Map<String, String> getUserTokenMap() {
		// A null key means the map holds only the "encrypt" entry.
		return getParams(null, "baodan_app");
	}

	/*
	 * 加密参数
	 */
	public static Map<String, String> getParams(String key, String value) {
		Map<String, String> map = new HashMap<>();
		map.put("encrypt", AESUtils.encode(value));
		if (!TextUtils.isEmpty(key)) {
			map.put(key, value);
		}
		AtyUtils.i("params", map.toString());
		return map;
	}

	public static Map<String, String> getHeaders() {
		Map<String, String> map = new HashMap<>();
		// If no token is stored, the header is sent with an empty string.
		map.put("token", getUserToken());
		return map;
	}

	/**
	 * 获取用户token
	 * @return token
	 */
	public static String getUserToken() {
		// Returns "" when nothing is stored under "user_token".
		return (String) SpUtils.getData(MyApplication.appContext, "user_token", "");
	}

	/**
	 * 获取用户id
	 * @return userid
	 */
	public static String getUserId() {
		// Defaults to "0", not empty, when no user id is stored.
		return (String) SpUtils.getData(MyApplication.appContext, "user_id", "0");
	}

	public static void setImmersionTitlebar(Context mContext, View titlebar) {
		setImmersionTitlebar(mContext, titlebar, true);
	}

	public static void setImmersionTitlebar(Context mContext, View titlebar, boolean paddingTop) {
		// A null titlebar makes the whole call a no-op, including the padding.
		if (titlebar != null) {
			titlebar.setBackgroundResource(R.drawable.shape_default_titlebar_bg);
			if (titlebar instanceof DefaultTitlebar) {
				DefaultTitlebar dt = (DefaultTitlebar) titlebar;
				dt.layout.setBackgroundResource(R.drawable.shape_default_titlebar_bg);
				dt.tv_line.setVisibility(View.GONE);
			} else {
				titlebar.setBackgroundResource(R.drawable.shape_default_titlebar_bg);
			}
			// Top padding is optional so a bar that is already offset is not pushed down twice.
			if (paddingTop) {
				AtyUtils.setPaddingTop(mContext, titlebar);
			}
		}
	}

	public static void dialPhone(Context mContext, String phone) {
		// A null context or empty number returns silently instead of firing an intent.
		if (mContext == null || TextUtils.isEmpty(phone)) {
			return;
		}
		// ACTION_DIAL only opens the dialer with the number filled in, so no call permission is
		// needed.
		Intent intent = new Intent(Intent.ACTION_DIAL);
		intent.setData(Uri.parse("tel:" + phone));
		mContext.startActivity(intent);
	}

}
