/*
 * Sends a form POST through Volley. The params map becomes the body via getParams, a non-null
 * headers map replaces the default headers, and the reply bytes are decoded as UTF-8 whatever
 * charset the response declares.
 */
package zm.http.volley.request;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.StringRequest;

import java.io.UnsupportedEncodingException;
import java.util.Map;

/**
 * 表单POST请求，可带请求头，返回结果按UTF-8解析
 */
public class ZmStringRequest extends StringRequest {

	private Map<String, String> params;
	private Map<String, String> headers;

	public ZmStringRequest(String url, Map<String, String> params, Response.Listener<String> listener,
			Response.ErrorListener errorListener) {
		this(url, params, null, listener, errorListener);
	}

	public ZmStringRequest(String url, Map<String, String> params, Map<String, String> headers,
			Response.Listener<String> listener, Response.ErrorListener errorListener) {
		super(Method.POST, url, listener, errorListener);
		this.params = params;
		this.headers = headers;
	}

	@Override
	protected Map<String, String> getParams() throws AuthFailureError {
		return params;
	}

	@Override
	public Map<String, String> getHeaders() throws AuthFailureError {
		// A null map falls back to StringRequest's headers, so the four-argument constructor sends
		// the defaults.
		return headers != null ? headers : super.getHeaders();
	}

	@Override
	protected Response<String> parseNetworkResponse(NetworkResponse response) {
		String parsed;
		try {
			parsed = new String(response.data, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			// This branch decodes with the platform default charset; Java requires every runtime
			// to support UTF-8, so it is not expected to run.
			parsed = new String(response.data);
		}
		return Response.success(parsed, HttpHeaderParser.parseCacheHeaders(response));
	}
}
