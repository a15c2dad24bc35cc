/*
 * Checks the framework behaviour the screens rely on: how JsonUtils.parseJson turns a reply's data
 * into a list, how MyVolleySuccessListener reacts to each message type and reply code, and that
 * ZmVolley drops the reply for a cancelled tag. reply() wires a recording IBaseView to a listener,
 * feeds it a body or an error, and returns one trace string. Each assertion in the table compares
 * that string, so the order of the view's calls is checked as well as the toast.
 */
package com.melvirio.huiqitong;

import com.android.volley.NetworkResponse;
import com.android.volley.VolleyError;
import com.melvirio.huiqitong.bean.UserInfo;
import com.melvirio.huiqitong.utils.MyVolleySuccessListener;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import apphost.Screen;

import cn.melvirio.aframework.utils.JsonUtils;
import cn.melvirio.aframework.view.IBaseView;
import zm.http.volley.ZmVolley;
import zm.http.volley.request.ZmStringRequest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Rules the screens rest on: parsing a reply's data, the Volley listener's messages and reply codes. */
public class FrameworkRulesTest extends AppCase {

	/**
	 * A success reply whose data is null parses to an empty list but still counts as a success.
	 */
	private static final String OK = "{\"code\":1,\"message\":\"好\",\"data\":null}";
	private static final String FAIL = "{\"code\":0,\"message\":\"坏\"}";
	/**
	 * Code 401 goes to the view's onErrorCodeResponse instead of a toast.
	 */
	private static final String EXPIRED = "{\"code\":401,\"message\":\"过期\"}";

	@Test
	public void dataOfAReplyIsOneObjectAnArrayOrNone() {
		// A single object under data still parses to a list, here with one element.
		List<UserInfo> one = JsonUtils.parseJson("{\"code\":1,\"data\":{\"id\":\"7\",\"nickname\":\"张伟\"}}", UserInfo.class);
		assertEquals(1, one.size());
		assertEquals("张伟", one.get(0).nickname);
		List<UserInfo> two = JsonUtils.parseJson("{\"code\":1,\"data\":[{\"id\":\"7\"},{\"id\":\"8\"}]}", UserInfo.class);
		assertEquals("8", two.get(1).id);
		assertEquals(2, two.size());
		assertTrue(JsonUtils.parseJson(OK, UserInfo.class).isEmpty());
	}

	/** What the view saw, whether onSuccessResponse ran, and the toast shown (null: none). */
	private static String reply(int messageType, String body, VolleyError error) {
		// Clearing toasts first keeps a toast from an earlier case from showing up in this case's
		// result.
		ShadowToast.reset();
		final StringBuilder seen = new StringBuilder();
		// showLoading records nothing, so the trace holds only dismissals, expiry and success in
		// the order they happened.
		IBaseView view = new IBaseView() {
			public void showLoading(CharSequence desc) {
			}

			public void dismissLoading() {
				seen.append("dismiss;");
			}

			public void onErrorCodeResponse(String msg) {
				seen.append("expired ").append(msg).append(";");
			}

			public String getRequestTag() {
				return "rules";
			}
		};
		MyVolleySuccessListener l = new MyVolleySuccessListener(view, "rules", messageType, "网络错误") {
			public void onSuccessResponse(String response) {
				seen.append("success;");
			}
		};
		if (error == null) {
			l.onResponse(body);
		} else {
			l.onErrorResponse(error);
		}
		// When no toast was shown, toast() is null and the string ends in "toast null".
		return seen + "toast " + toast();
	}

	@Test
	public void volleyListenerShowsMessagesByTypeAndHandlesErrors() {
		// The table shows the message rule: type 1 toasts only on success, type 2 only on failure,
		// type 3 on both, and the view is dismissed first each time.
		assertEquals("dismiss;success;toast 好", reply(1, OK, null));
		assertEquals("dismiss;toast null", reply(1, FAIL, null));
		assertEquals("dismiss;success;toast null", reply(2, OK, null));
		assertEquals("dismiss;toast 坏", reply(2, FAIL, null));
		assertEquals("dismiss;success;toast 好", reply(3, OK, null));
		assertEquals("dismiss;toast 坏", reply(3, FAIL, null));
		assertEquals("dismiss;expired 过期;toast null", reply(3, EXPIRED, null));
		// A body that is not JSON falls back to the message given to the constructor.
		assertEquals("dismiss;toast 网络错误", reply(3, "<html>", null));
		// An error that carries a response body is dismissed twice, and its body's message is
		// toasted.
		assertEquals("dismiss;dismiss;toast 坏", reply(2, null, new VolleyError(new NetworkResponse(FAIL.getBytes()))));
		// An error with no response falls back to the constructor's message.
		assertEquals("dismiss;toast 网络错误", reply(2, null, new VolleyError("timeout")));
	}

	@Test
	public void aClosedScreensRequestGetsNoReply() {
		final List<String> replies = new ArrayList<>();
		Object screen = new Object();
		// a screen's tag is made anew at each call, as getRequestTag() does
		ZmVolley.request(new ZmStringRequest(server.baseUrl() + "/index.php/api/notice/msgList", new HashMap<>(),
				replies::add, error -> replies.add("error")), "screen" + screen.hashCode());
		// The same object gives the same hashCode, so this tag string equals the one the request
		// was queued under.
		ZmVolley.cancelAll("screen" + screen.hashCode());
		long end = System.currentTimeMillis() + 1000;
		// Waits one second of wall time so that a reply arriving late would still be caught.
		Screen.waitFor(() -> System.currentTimeMillis() > end);
		assertTrue(replies.isEmpty());
	}
}
