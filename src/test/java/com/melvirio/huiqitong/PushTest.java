/*
 * Tests how an opened push reaches the task details; each test runs signed in. openPush sends the
 * broadcast the push SDK sends with the JSON extra. While Main is alive, that broadcast leads
 * straight to WorkTaskDetailsActivity. After Main is destroyed it leads to Main, carrying the
 * extra as push_extra, and Main then opens the details itself. The second test calls
 * ExampleUtil.pushGo directly with a malformed and a valid extra.
 */
package com.melvirio.huiqitong;

import android.content.Intent;
import android.widget.TextView;

import com.melvirio.huiqitong.jpush.ExampleUtil;
import com.melvirio.huiqitong.ui.second.activity.WorkTaskDetailsActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.concurrent.Callable;

import apphost.Screen;
import cn.jpush.android.api.JPushInterface;

import static com.melvirio.huiqitong.LaunchTest.next;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

/** A push the user opens, and the routes of ExampleUtil.pushGo. */
public class PushTest extends AppCase {

	/**
	 * A push for task 2, whose details are expected to show 准备季度述职材料 with leader 张伟.
	 */
	private static final String TASK = "{\"type\":\"task\",\"id\":\"2\"}";

	@Before
	public void signedIn() throws Exception {
		signIn("zhangwei", "123456");
	}

	/** The broadcast the push service sends when the user opens a push. */
	private void openPush(String extra) {
		// setPackage limits the broadcast to this app's receivers.
		RuntimeEnvironment.getApplication().sendBroadcast(new Intent(JPushInterface.ACTION_NOTIFICATION_OPENED)
				.setPackage(RuntimeEnvironment.getApplication().getPackageName()).putExtra(JPushInterface.EXTRA_EXTRA, extra));
		Screen.idle(0);
	}

	private void assertTaskDetailsOpen(Intent i) {
		assertEquals(WorkTaskDetailsActivity.class.getName(), i.getComponent().getClassName());
		// Starting it with the captured Intent hands over the extras exactly as the app set them.
		final WorkTaskDetailsActivity d = start(WorkTaskDetailsActivity.class, i);
		await("the task's details", new Callable<Boolean>() {
			public Boolean call() {
				return "准备季度述职材料".equals(((TextView) d.findViewById(R.id.tv_content)).getText().toString());
			}
		});
		assertEquals("负责人：张伟", ((TextView) d.findViewById(R.id.tv_admin)).getText().toString());
	}

	@Test
	public void aTaskPushOpensItsDetailsWhetherMainRunsOrNot() {
		ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
		openPush(TASK);
		assertTaskDetailsOpen(next());

		// With Main destroyed, the second push takes the path where Main is not running.
		main.pause().stop().destroy();
		openPush(TASK);
		Intent i = next();
		assertEquals(MainActivity.class.getName(), i.getComponent().getClassName());
		assertEquals(TASK, i.getStringExtra("push_extra"));
		// Main is started with that Intent so it reads push_extra and opens the details itself.
		start(MainActivity.class, i);
		assertTaskDetailsOpen(next());
	}

	@Test
	public void pushGoOpensATaskAndNothingForAMalformedExtra() {
		MainActivity a = start(MainActivity.class);
		ExampleUtil.pushGo(a, "not json");
		// The malformed extra must start nothing, and pushGo must not throw out of the test.
		assertNull(next());
		ExampleUtil.pushGo(a, TASK);
		assertEquals(WorkTaskDetailsActivity.class.getName(), next().getComponent().getClassName());
	}
}
