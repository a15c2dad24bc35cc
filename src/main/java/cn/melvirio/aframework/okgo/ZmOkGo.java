/*
 * Single entry point that builds an OkGo GET request for a URL, typed to a string body.
 */
package cn.melvirio.aframework.okgo;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.request.GetRequest;

/**
 * OkGo请求的入口
 */
public class ZmOkGo {

	/**
	 * GET请求，返回结果为字符串
	 */
	public static GetRequest<String> request(String url) {
		return OkGo.<String>get(url);
	}
}
