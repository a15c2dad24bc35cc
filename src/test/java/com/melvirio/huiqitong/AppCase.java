package com.melvirio.huiqitong;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.content.FileProvider;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.melvirio.huiqitong.bean.UserInfo;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import apphost.Screen;
import appserver.AppServer;
import cn.melvirio.aframework.utils.SpUtils;

import static org.junit.Assert.assertTrue;

/**
 * Base of the app tests: the server stand-in on this machine, sign-in as LoginActivity does it, and
 * waiting for replies while the main looper runs.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppCase {

	protected AppServer server;

	/** The screens the test started; they close after it (see closeScreens). */
	protected final List<ActivityController<?>> screens = new ArrayList<>();

	@Before
	public void startServer() throws Exception {
		server = Screen.server();
		// FileProvider keeps its roots statically; each test has its own files folder, as a new process would.
		Field cache = FileProvider.class.getDeclaredField("sCache");
		cache.setAccessible(true);
		((Map<?, ?>) cache.get(null)).clear();
	}

	/**
	 * Closes the screens the test started, as leaving the app does: their destroy cancels their requests
	 * and timers, so no late reply or countdown tick runs while Robolectric sets up the next test.
	 */
	@After
	public void closeScreens() {
		for (ActivityController<?> screen : screens) {
			screen.pause().stop().destroy();
		}
	}

	/** Signs in at the server and stores the user the way LoginActivity.loginSuccess does. */
	protected UserInfo signIn(String account, String password) throws Exception {
		JSONObject reply = JSON.parseObject(post("user/login", "account=" + account + "&password=" + password));
		UserInfo user = reply.getJSONObject("data").getJSONObject("userinfo").toJavaObject(UserInfo.class);
		user.saveUserInfo(RuntimeEnvironment.getApplication());
		SpUtils.putData(RuntimeEnvironment.getApplication(), "is_login", true);
		return user;
	}

	/** A form POST to the server stand-in's API path, with the stored token; returns the reply. */
	protected String post(String path, String form) throws Exception {
		HttpURLConnection c = (HttpURLConnection) new URL(server.baseUrl() + "/index.php/api/" + path).openConnection();
		c.setDoOutput(true);
		c.setRequestProperty("token", (String) SpUtils.getData(RuntimeEnvironment.getApplication(), "user_token", ""));
		try (OutputStream out = c.getOutputStream()) {
			out.write(form.getBytes(StandardCharsets.UTF_8));
		}
		try (InputStream in = c.getInputStream()) {
			return new String(in.readAllBytes(), StandardCharsets.UTF_8);
		}
	}

	protected static String enc(String s) throws Exception {
		return URLEncoder.encode(s, "UTF-8");
	}

	protected <T extends Activity> T start(Class<T> type) {
		return start(type, new Intent(RuntimeEnvironment.getApplication(), type));
	}

	protected <T extends Activity> T start(Class<T> type, Intent intent) {
		ActivityController<T> screen = Robolectric.buildActivity(type, intent).setup();
		screens.add(screen);
		return screen.get();
	}

	/** Waits (main looper and network threads running) until the condition holds; fails after 10 s. */
	protected void await(String what, Callable<Boolean> condition) {
		assertTrue("timed out waiting for " + what, Screen.waitFor(condition));
	}

	/** Clicks a view and lets the main looper run. */
	protected void click(View v) {
		assertTrue("click not handled", v.performClick());
		Screen.idle(0);
	}

	protected static String toast() {
		CharSequence t = ShadowToast.getTextOfLatestToast();
		return t == null ? null : t.toString();
	}

	protected static List<String> texts(View root) {
		return Screen.texts(root);
	}

	protected static List<String> texts(Activity a) {
		return Screen.texts(a.getWindow().getDecorView());
	}

	/** A condition: the activity shows all these texts. */
	protected static Callable<Boolean> shows(final Activity a, final String... wanted) {
		return () -> texts(a).containsAll(Arrays.asList(wanted));
	}

	/** The shown view with this text, or the image view showing this drawable, under root. */
	protected static View find(View root, Object textOrIcon) {
		if (root.getVisibility() != View.VISIBLE) {
			return null;
		}
		if (root instanceof TextView && ((TextView) root).getText().toString().equals(textOrIcon)
				|| root instanceof ImageView && ((ImageView) root).getDrawable() != null
				&& textOrIcon.equals(Shadows.shadowOf(((ImageView) root).getDrawable()).getCreatedFromResId())) {
			return root;
		}
		for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
			View v = find(((ViewGroup) root).getChildAt(i), textOrIcon);
			if (v != null) {
				return v;
			}
		}
		return null;
	}

	/** The first view of the type under root (root included). */
	protected static <V extends View> V find(View root, Class<V> type) {
		if (type.isInstance(root)) {
			return type.cast(root);
		}
		for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
			V v = find(((ViewGroup) root).getChildAt(i), type);
			if (v != null) {
				return v;
			}
		}
		return null;
	}

	/** Taps the text or icon (or the row holding it) as a finger would. */
	protected void tap(final View root, final Object textOrIcon) {
		await("shown: " + textOrIcon, () -> find(root, textOrIcon) != null);
		View v = find(root, textOrIcon);
		while (!v.hasOnClickListeners()) {
			v = (View) v.getParent();
		}
		click(v);
	}
}
