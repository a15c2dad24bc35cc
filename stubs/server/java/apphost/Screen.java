package apphost;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import appserver.AppServer;

/**
 * Part of the host: starts the server stand-in once, points the app's API.IP at it, lets the app's
 * main looper and its network threads run, and reads off what a screen or dialog shows.
 */
public final class Screen {

	private static AppServer server;

	private Screen() {
	}

	/** Starts the server stand-in on a free port of this machine and points API.IP at it. */
	public static synchronized AppServer server() {
		if (server == null) {
			server = AppServer.start(0);
			System.setProperty("api.ip", server.baseUrl());
		}
		return server;
	}

	/** Runs what is due on the main looper, moving its clock on by ms. */
	public static void idle(long ms) {
		ShadowLooper.idleMainLooper(ms, java.util.concurrent.TimeUnit.MILLISECONDS);
	}

	/** Lets the main looper and the network threads run until the condition holds or 10 s pass. */
	public static boolean waitFor(Callable<Boolean> condition) {
		long end = System.currentTimeMillis() + 10000;
		while (true) {
			ShadowLooper.shadowMainLooper().idle();
			try {
				if (Boolean.TRUE.equals(condition.call())) {
					return true;
				}
				if (System.currentTimeMillis() > end) {
					return false;
				}
				Thread.sleep(20);
			} catch (Exception e) {
				throw new RuntimeException(e);
			}
		}
	}

	/** The texts (and the hints of empty fields) of the shown views under root, in order. */
	public static List<String> texts(View root) {
		List<String> out = new ArrayList<>();
		collect(root, out);
		return out;
	}

	private static void collect(View v, List<String> out) {
		if (v == null || v.getVisibility() != View.VISIBLE) {
			return;
		}
		if (v instanceof TextView) {
			TextView tv = (TextView) v;
			CharSequence text = tv.getText();
			if (text.length() == 0 && v instanceof EditText && tv.getHint() != null) {
				text = "[" + tv.getHint() + "]";
			}
			if (text.length() > 0) {
				out.add(text.toString());
			}
		}
		if (v instanceof ViewGroup) {
			ViewGroup g = (ViewGroup) v;
			for (int i = 0; i < g.getChildCount(); i++) {
				collect(g.getChildAt(i), out);
			}
		}
	}

	/** The dialog shown last, or null when none is showing. */
	public static Dialog dialog() {
		Dialog d = ShadowDialog.getLatestDialog();
		return d != null && d.isShowing() ? d : null;
	}

	/** Prints a screen's or a dialog's texts under a heading. */
	public static void print(String heading, View root) {
		System.out.println("== " + heading + " ==");
		for (String s : texts(root)) {
			System.out.println("  " + s);
		}
	}
}
