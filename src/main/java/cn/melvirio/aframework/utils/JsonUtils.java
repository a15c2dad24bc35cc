/*
 * Reads the server's JSON reply, parsing the text again on every call; the field names and the
 * success code are those last set by init. The code checks compare the code field, the message
 * readers toast the message field, and parseJson turns the data field into a list of beans. Each
 * reader fails on its own terms.
 */
package cn.melvirio.aframework.utils;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * 服务器返回的json：{code, msg, data}，字段名和成功的code值由init设置
 */
public class JsonUtils {

	/** 登录过期的code值 */
	private static int ERROR_CODE = 401;

	/**
	 * These defaults hold until init is called; init never changes ERROR_CODE.
	 */
	private static int successCode = 1;
	private static String codeKey = "code";
	private static String msgKey = "message";
	private static String dataKey = "data";

	/**
	 * 设置成功的code值和各字段名
	 */
	public static void init(int successCode, String codeKey, String msgKey, String dataKey) {
		JsonUtils.successCode = successCode;
		JsonUtils.codeKey = codeKey;
		JsonUtils.msgKey = msgKey;
		JsonUtils.dataKey = dataKey;
	}

	/**
	 * 取code值，不是json或没有code时返回null
	 */
	private static Integer getCode(String json) {
		try {
			JSONObject obj = JSON.parseObject(json);
			// Invalid JSON, text that is not an object and a missing field all give null here.
			return obj == null ? null : obj.getInteger(codeKey);
		} catch (Exception e) {
			return null;
		}
	}

	/**
	 * code值是否为成功
	 */
	public static boolean filterJson(String json) {
		Integer code = getCode(json);
		// A missing code is never a success, and the comparison unboxes the Integer only after the
		// null check.
		return code != null && code == successCode;
	}

	/**
	 * code值是否为登录过期
	 */
	public static boolean isErrorCode(String json) {
		Integer code = getCode(json);
		// The login-expired value stays 401 whatever init was given.
		return code != null && code == ERROR_CODE;
	}

	public static String getMsg(String json) {
		try {
			JSONObject obj = JSON.parseObject(json);
			return obj == null ? null : obj.getString(msgKey);
		} catch (Exception e) {
			return null;
		}
	}

	public static void showMsg(Context context, String json) {
		// The three show methods all toast the same message field, and nothing appears when it is
		// missing.
		AtyUtils.showShort(context, getMsg(json), false);
	}

	public static void showSuccessMsg(Context context, String json) {
		AtyUtils.showShort(context, getMsg(json), false);
	}

	public static void showErrorMsg(Context context, String json) {
		AtyUtils.showShort(context, getMsg(json), false);
	}

	/**
	 * 把data字段解析为列表：data是对象时得到一个元素的列表，是数组时逐个解析，没有data时为空列表
	 */
	public static <T> List<T> parseJson(String json, Class<T> clazz) {
		List<T> list = new ArrayList<T>();
		// This parse is not wrapped in try, so malformed JSON throws to the caller. Data that is
		// null, a string or a number leaves the list empty.
		JSONObject obj = JSON.parseObject(json);
		Object data = obj == null ? null : obj.get(dataKey);
		if (data instanceof JSONArray) {
			// For example, "data":[{...},{...}] gives two beans in array order.
			list.addAll(((JSONArray) data).toJavaList(clazz));
		} else if (data instanceof JSONObject) {
			list.add(((JSONObject) data).toJavaObject(clazz));
		}
		return list;
	}
}
