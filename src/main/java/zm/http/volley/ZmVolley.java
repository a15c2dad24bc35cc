/*
 * Holds one lazily created Volley RequestQueue with no response cache and HurlStack networking.
 * request() tags and enqueues, creating and starting the queue on first use, and cancelAll()
 * cancels by tag equality. cancelAll does nothing before the first request or for a null tag.
 */
package zm.http.volley;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.BasicNetwork;
import com.android.volley.toolbox.HurlStack;
import com.android.volley.toolbox.NoCache;

/**
 * 全局唯一的Volley请求队列：按tag添加和取消请求
 */
public class ZmVolley {

	private static RequestQueue queue;

	private static synchronized RequestQueue getQueue() {
		if (queue == null) {
			// 不用Volley.newRequestQueue：它需要Context和org.apache.http
			queue = new RequestQueue(new NoCache(), new BasicNetwork(new HurlStack()));
			queue.start();
		}
		return queue;
	}

	/**
	 * 发送请求，tag用于取消（一般是界面的getRequestTag()）
	 */
	public static void request(Request<?> request, Object tag) {
		request.setTag(tag);
		getQueue().add(request);
	}

	/**
	 * 取消tag的所有请求（按equals比较：界面的getRequestTag()每次返回新的字符串）
	 */
	public static void cancelAll(final Object tag) {
		if (queue != null && tag != null) {
			queue.cancelAll(new RequestQueue.RequestFilter() {
				@Override
				public boolean apply(Request<?> request) {
					return tag.equals(request.getTag());
				}
			});
		}
	}
}
