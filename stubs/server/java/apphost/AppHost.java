package apphost;

import android.app.Activity;
import android.app.Dialog;

import com.melvirio.huiqitong.StartActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The app's host for a person's run (README): starts the server stand-in on this machine, points
 * API.IP at it, launches StartActivity under Robolectric and prints what the user then sees: the
 * launch screen, then the dialog that follows the version check.
 * mvn -q test -Dtest=AppHost -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
public class AppHost {

	@Test
	public void launch() {
		Screen.server();
		final Activity start = Robolectric.buildActivity(StartActivity.class).setup().get();
		Screen.print("StartActivity", start.getWindow().getDecorView());
		Screen.idle(3100);// the launch image fades in for 3 s, then the version check starts
		Screen.waitFor(() -> Screen.dialog() != null || start.isFinishing());
		Dialog dialog = Screen.dialog();
		if (dialog != null) {
			Screen.print("Dialog", dialog.getWindow().getDecorView());
		} else if (start.isFinishing()) {
			System.out.println("== next: " + org.robolectric.Shadows.shadowOf(start).getNextStartedActivity() + " ==");
		}
	}
}
