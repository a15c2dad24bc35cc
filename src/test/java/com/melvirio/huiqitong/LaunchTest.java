/*
 * Drives StartActivity through launch and upgrade against the local server's app version. The
 * first launch asks for storage permission and shows the agreement dialog after the fade. Refusing
 * the agreement exits. Agreeing stores isAgree and opens LoginActivity, and a later signed-in
 * launch goes to MainActivity with no dialog. A server version different from the app's offers an
 * upgrade, even a lower one. Confirming downloads the apk with progress and opens it, while
 * declining or a missing version goes on to the agreement. Each test that changes the version
 * restores 1.0.0 in finally. dialogWith and next are static so MainTest can reuse them.
 */
package com.melvirio.huiqitong;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.widget.ProgressBar;

import com.melvirio.huiqitong.ui.left.activity.AboutActivity;
import com.melvirio.huiqitong.user.LoginActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.Callable;

import apphost.Screen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Launch and update, and the version rule they rest on. */
public class LaunchTest extends AppCase {

	/** Waits for the showing dialog that holds the view id (StartActivity shows one after its 3 s fade). */
	static Dialog dialogWith(final int id) {
		// Runs the main looper 3.1 s ahead, past the fade, before polling for the dialog.
		Screen.idle(3100);
		// waitFor returning false means the dialog never appeared, which fails the test here.
		assertTrue("no dialog with the view", Screen.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return Screen.dialog() != null && Screen.dialog().findViewById(id) != null;
			}
		}));
		return Screen.dialog();
	}

	/** The next activity the app started (null: none). */
	static Intent next() {
		// This takes the intent off the application's queue, so each call returns a different
		// started activity.
		return Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
	}

	@Test
	public void launchAsksAgreementOnceThenOpensLoginOrMain() throws Exception {
		final StartActivity refused = start(StartActivity.class);
		// The storage permission is requested at start, before any dialog appears.
		assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE,
				Shadows.shadowOf(refused).getLastRequestedPermission().requestedPermissions[0]);
		Dialog d = dialogWith(R.id.tv_agreement_no);
		assertTrue(texts(d.getWindow().getDecorView()).contains("用户协议和隐私政策"));
		click(d.findViewById(R.id.tv_agreement_no));
		assertTrue(texts(Screen.dialog().getWindow().getDecorView()).contains("未同意隐私协议，即将退出..."));
		// The exit notice stays for two seconds, after which the activity is finishing.
		Screen.idle(2000);
		assertTrue("refusing exits", refused.isFinishing());

		StartActivity a = start(StartActivity.class);
		click(dialogWith(R.id.tv_agreement_ok).findViewById(R.id.tv_agreement_ok));
		assertEquals(LoginActivity.class.getName(), next().getComponent().getClassName());
		// Agreeing saves isAgree as true in the "huizhongtong" preferences.
		assertTrue(a.getSharedPreferences("huizhongtong", Context.MODE_PRIVATE).getBoolean("isAgree", false));

		signIn("zhangwei", "123456");
		final StartActivity again = start(StartActivity.class);
		// No dialog is expected here, so the test runs past the fade and then only waits for the
		// screen to finish.
		Screen.idle(3100);
		await("Main without the agreement", new Callable<Boolean>() {
			public Boolean call() {
				return again.isFinishing();
			}
		});
		assertEquals(MainActivity.class.getName(), next().getComponent().getClassName());
	}

	@Test
	public void upgradeDownloadsThePackageAndAboutSaysLatest() throws Exception {
		signIn("zhangwei", "123456");
		// The server's version differs from 1.0.0, which is what makes the upgrade dialog appear.
		server.setAppVersion("2.0.0");
		try {
			StartActivity a = start(StartActivity.class);
			Dialog d = dialogWith(R.id.confirm_upgrade);
			assertTrue(texts(d.getWindow().getDecorView()).contains("1. 修复已知问题\n2. 优化使用体验"));
			click(d.findViewById(R.id.confirm_upgrade));
			// The dialog shown after confirming is the progress dialog, captured so its bar and
			// text can be checked after it closes.
			final Dialog progress = ShadowDialog.getLatestDialog();
			// The file name is built from the app name and the server version, inside the document
			// folder of external files.
			final File apk = new File(a.getExternalFilesDir(null), "document/慧企通_2.0.0.apk");
			await("the download", new Callable<Boolean>() {
				public Boolean call() {
					// The download is done only once the file exists and the progress dialog has
					// closed.
					return apk.exists() && !progress.isShowing();
				}
			});
			assertEquals(100, ((ProgressBar) progress.findViewById(R.id.mProgressBar)).getProgress());
			assertTrue(texts(progress.getWindow().getDecorView()).contains("已下载100%"));
			assertEquals("APK stand-in 2.0.0", new String(Files.readAllBytes(apk.toPath()), "UTF-8"));
			// After the download, the app starts a VIEW intent for the apk.
			Intent open = next();
			assertEquals(Intent.ACTION_VIEW, open.getAction());
			assertTrue(open.getData().toString().endsWith(".apk"));
		} finally {
			// Restoring the version even when an assertion fails keeps the other tests on 1.0.0.
			server.setAppVersion("1.0.0");
		}
		// Back at 1.0.0, the About screen's version row reports that this is the latest version.
		AboutActivity about = start(AboutActivity.class);
		click(about.findViewById(R.id.tv_version));
		await("the toast", new Callable<Boolean>() {
			public Boolean call() {
				return "当前是最新版本".equals(toast());
			}
		});
	}

	@Test
	public void aReplyWithNoVersionGoesOnToTheAgreement() {
		// A reply with no version skips the upgrade dialog and goes straight to the agreement.
		server.setAppVersion(null);
		try {
			start(StartActivity.class);
			dialogWith(R.id.tv_agreement_ok);
		} finally {
			server.setAppVersion("1.0.0");
		}
	}

	@Test
	public void anyOtherVersionOffersTheUpgradeAndDecliningGoesOnToTheAgreement() {
		server.setAppVersion("0.9.0");
		try {
			start(StartActivity.class);
			Dialog d = dialogWith(R.id.cancel_upgrade);
			click(d.findViewById(R.id.cancel_upgrade));
			// Declining closes the upgrade dialog, and the agreement follows.
			assertFalse(d.isShowing());
			dialogWith(R.id.tv_agreement_ok);
		} finally {
			server.setAppVersion("1.0.0");
		}
	}
}
