/*
 * The start command (mvn -q test -Dtest=stub.Start -Dsurefire.failIfNoSpecifiedTests=false):
 * starts the stand-in servers, launches AppActivity in Robolectric as Android would, waits
 * until the startup config is fetched and the alert is shown, and prints the alert's title.
 */
package stub;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Looper;

import org.cocos2dx.lua.AppActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class Start {
	@Test
	public void start() throws Exception {
		ShadowLog.stream = System.out;
		StubServers.start();
		Robolectric.buildActivity(AppActivity.class).setup();
		AlertDialog alert = null;
		for (long end = System.currentTimeMillis() + 20000; alert == null && System.currentTimeMillis() < end;) {
			shadowOf(Looper.getMainLooper()).idle();
			alert = ShadowAlertDialog.getLatestAlertDialog();
			Thread.sleep(50);
		}
		assertNotNull("no alert shown", alert);
		System.out.println("Alert shown: " + shadowOf(alert).getTitle());
	}
}
