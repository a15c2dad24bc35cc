/*
 * Checks what happens once the server no longer knows the stored token: starting Main shows the
 * expired-session dialog and the stored token, nick name and login flag are cleared. Confirming
 * the dialog then finishes Main and leads to Login.
 */
package com.melvirio.huiqitong;

import android.app.Dialog;
import android.content.Intent;

import com.melvirio.huiqitong.user.LoginActivity;

import org.junit.Test;

import java.util.concurrent.Callable;

import apphost.Screen;
import cn.melvirio.aframework.utils.SpUtils;

import static com.melvirio.huiqitong.LaunchTest.next;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** A reply with the expired-session code clears the stored user and leads to Login. */
public class SessionTest extends AppCase {

	@Test
	public void anExpiredSessionClearsTheUserAndLeadsToLogin() throws Exception {
		signIn("zhangwei", "123456");
		post("user/logout", ""); // the stored token is no longer known to the server
		final MainActivity a = start(MainActivity.class);
		await("the expired-session dialog", new Callable<Boolean>() {
			public Boolean call() {
				Dialog d = Screen.dialog();
				// The dialog may not exist yet while the request is pending, hence the null check.
				return d != null && texts(d.getWindow().getDecorView()).contains("登录已过期，请重新登录");
			}
		});
		assertEquals("", SpUtils.getData(a, "user_token", ""));
		assertEquals("", SpUtils.getData(a, "user_nick_name", ""));
		assertFalse((Boolean) SpUtils.getData(a, "is_login", false));

		click(find(Screen.dialog().getWindow().getDecorView(), "确定"));
		assertTrue(a.isFinishing());
		boolean login = false;
		// Every started Intent is drained, since Login need not be the first one; next() gives
		// null when none is left.
		for (Intent i = next(); i != null; i = next()) {
			login |= LoginActivity.class.getName().equals(i.getComponent().getClassName());
		}
		assertTrue("Login opened", login);
	}
}
