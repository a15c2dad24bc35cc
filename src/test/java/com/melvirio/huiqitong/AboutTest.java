/*
 * Signs in, opens About and waits for the version. It then taps the version to run an update check
 * against a server set to that same version, expecting the up-to-date toast and no dialog. Finally
 * it taps each agreement link and checks that it starts WebViewActivity loading that page under
 * the server's base URL.
 */
package com.melvirio.huiqitong;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.melvirio.huiqitong.ui.left.activity.AboutActivity;

import org.junit.Test;
import org.robolectric.Shadows;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** About shows the version, checks for an update, and opens the agreement and privacy pages. */
public class AboutTest extends AppCase {

	@Test
	public void versionUpdateCheckAndPages() throws Exception {
		signIn("zhangwei", "123456");
		AboutActivity a = start(AboutActivity.class);
		await("version", shows(a, "关于", "当前版本", "1.0.0"));

		server.setAppVersion("1.0.0");
		try {
			tap(a.getWindow().getDecorView(), "1.0.0");
			await("update check", () -> "当前是最新版本".equals(toast()));
			assertNull("no upgrade offered", apphost.Screen.dialog());
		} finally {
			server.setAppVersion("1.0.0");
		}

		String[][] pages = {{"用户协议", "/protocol.html"}, {"隐私声明", "/privacy.html"}};
		for (String[] p : pages) {
			tap(a.getWindow().getDecorView(), p[0]);
			// getNextStartedActivity consumes the recorded intent, so each loop pass sees only the
			// start caused by its own tap.
			Intent i = Shadows.shadowOf(a).getNextStartedActivity();
			assertEquals(WebViewActivity.class.getName(), i.getComponent().getClassName());
			WebViewActivity page = start(WebViewActivity.class, i);
			assertTrue(texts(page).contains(p[0]));
			assertEquals(server.baseUrl() + p[1], Shadows.shadowOf(webView(page.getWindow().getDecorView())).getLastLoadedUrl());
		}
	}

	/**
	 * Depth-first search for the first WebView under v, v included; returns null when there is
	 * none.
	 */
	private static WebView webView(View v) {
		if (v instanceof WebView) {
			return (WebView) v;
		}
		for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
			WebView w = webView(((ViewGroup) v).getChildAt(i));
			if (w != null) {
				return w;
			}
		}
		return null;
	}
}
