/*
 * Robolectric tests of the notice and announcement lists, signed in as zhangwei, against the test
 * server reached through server. The notice test takes the user's unread notice from the server's
 * own data and taps it on screen. It checks that a confirm dialog comes first, and that a web page
 * with the notice's detail URL opens only after 确定. It then reads the server's data again to see
 * the notice marked read. The announcement test taps a row and checks the page's title and URL;
 * both tests read the started Intent through opened.
 */
package com.melvirio.huiqitong;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.melvirio.huiqitong.ui.MyWebViewActivity;
import com.melvirio.huiqitong.ui.left.activity.AnnouncementListActivity;
import com.melvirio.huiqitong.ui.left.activity.NoticeListActivity;

import org.junit.Test;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;

import apphost.Screen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Notices (an unread one is confirmed as read, then opens) and announcements (a row opens). */
@Config(qualifiers = "h2400dp")
public class NoticesTest extends AppCase {

	@Test
	public void unreadNoticeIsConfirmedReadThenOpens() throws Exception {
		signIn("zhangwei", "123456");
		JSONObject unread = null;
		// The last match wins; if user 1 has no unread notice, unread stays null and the next line
		// throws a NullPointerException.
		for (JSONObject n : server.list("notices")) {
			if ("1".equals(n.getString("_user_id")) && "未读".equals(n.getString("status"))) {
				unread = n;
			}
		}
		String id = unread.getString("id"), content = unread.getString("content");
		NoticeListActivity a = start(NoticeListActivity.class);
		await("notices", shows(a, "通知", content, "欢迎使用慧企通"));
		assertTrue(texts(a).contains("未读"));

		tap(a.getWindow().getDecorView(), content);
		View confirm = Screen.dialog().getWindow().getDecorView();
		assertTrue(texts(confirm).contains("确认已读？"));
		assertNull("nothing opens before the confirmation", Shadows.shadowOf(a).peekNextStartedActivity());
		tap(confirm, "确定");

		Intent page = opened(a);
		assertEquals(MyWebViewActivity.class.getName(), page.getComponent().getClassName());
		assertEquals("通知详情", page.getStringExtra("title"));
		// id comes from the server data, so the expected URL follows whichever notice was picked.
		assertEquals(server.baseUrl() + "/index.php/home/msg/detail?id=" + id, page.getStringExtra("url"));
		// The server's list is read again after the tap, so this checks the stored status rather
		// than the screen.
		for (JSONObject n : server.list("notices")) {
			if (id.equals(n.getString("id"))) {
				assertEquals("已读", n.getString("status"));
			}
		}
	}

	@Test
	public void announcementOpensItsPage() throws Exception {
		signIn("zhangwei", "123456");
		AnnouncementListActivity a = start(AnnouncementListActivity.class);
		await("announcements", shows(a, "公告", "关于清明节放假的通知", "创建人：管理员", "公司年会圆满举行"));
		tap(a.getWindow().getDecorView(), "安全生产月活动安排");
		Intent page = opened(a);
		assertEquals(MyWebViewActivity.class.getName(), page.getComponent().getClassName());
		assertEquals("公告详情", page.getStringExtra("title"));
		assertEquals(server.baseUrl() + "/index.php/home/notice/detail?id=2", page.getStringExtra("url"));
	}

	/**
	 * Keeps taking the next started Intent until one is there, and the array lets the lambda hand
	 * it out; each call consumes that Intent from the shadow's queue.
	 */
	private Intent opened(Activity a) {
		Intent[] i = new Intent[1];
		await("page opened", () -> (i[0] = Shadows.shadowOf(a).getNextStartedActivity()) != null);
		return i[0];
	}
}
