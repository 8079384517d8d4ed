/*
 * A base for Robolectric tests that run the ad SDK inside a bare Activity against the local stub
 * servers. Before each test it starts the servers, clears what AdServer and
 * SdkInitializer.appTable kept from earlier runs, and builds a new activity. Subclasses hand
 * `notifier` to the SDK and read `heard`. The helpers poll the main looper until a condition
 * holds, imitate taps and dialog confirmations, and check started intents and sent text messages.
 */
package com.ralvatro.offer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.telephony.SmsManager;
import android.view.MotionEvent;
import android.view.View;

import com.ralvatro.offer.score.SdkInitializer;
import com.ralvatro.offer.sdk.widget.UpdateScordNotifier;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowSmsManager;

import stub.AdServer;
import stub.StubServers;

/** An app's activity using the ad SDK against the stand-in ad server. */
@RunWith(RobolectricTestRunner.class)
public abstract class AdTestBase {
	protected Activity activity;
	/** What the app's notifier heard: code and message. */
	protected final List<String> heard = new CopyOnWriteArrayList<>();
	/**
	 * Success and failure are recorded the same way, as code, a space and the message (for example
	 * "1002 " followed by the message), so tests match on the text alone and the type and total
	 * arguments are dropped.
	 */
	protected final UpdateScordNotifier notifier = new UpdateScordNotifier() {
		public void updateScoreFailed(int type, int code, String msg) {
			heard.add(code + " " + msg);
		}

		public void updateScoreSuccess(int type, int code, int total, String msg) {
			heard.add(code + " " + msg);
		}
	};

	@Before
	public void startApp() throws Exception {
		StubServers.start();
		// AdServer.events and appTable are static, so they are cleared here; otherwise a test
		// could pass on events an earlier test caused.
		AdServer.events.clear();
		SdkInitializer.appTable.clear();
		activity = Robolectric.buildActivity(Activity.class).setup().get();
	}

	/**
	 * Polls for up to 15 seconds. Each round first runs every task waiting on the main looper,
	 * because SDK callbacks posted there run only when the looper is idled here. It then checks
	 * the condition, fails with "no " plus what once the deadline has passed, and otherwise sleeps
	 * 20 ms so the server threads can make progress.
	 */
	protected static void await(String what, BooleanSupplier condition) throws InterruptedException {
		long end = System.currentTimeMillis() + 15000;
		for (shadowOf(Looper.getMainLooper()).idle(); !condition.getAsBoolean(); shadowOf(Looper.getMainLooper()).idle()) {
			assertTrue("no " + what, System.currentTimeMillis() < end);
			Thread.sleep(20);
		}
	}

	/** Whether the ad server got the event of this action for this ad. */
	protected static boolean sent(int action, int adId) {
		// AdServer keeps each event as its decoded query, so action and ad_id are compared as
		// strings. For example, sent(2, 13) matches an event whose query had action=2 and
		// ad_id=13.
		return AdServer.events.stream().anyMatch(e -> e.get("action").equals("" + action) && e.get("ad_id").equals("" + adId));
	}

	protected static Intent awaitStarted() throws InterruptedException {
		// getNextStartedActivity removes the intent it returns, so the one-slot array keeps that
		// intent for the caller, and each call consumes one started activity.
		Intent[] intent = new Intent[1];
		await("activity started", () -> (intent[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
		return intent[0];
	}

	/** A finger's tap on the view. */
	protected static void tap(View view) {
		// A down at time 0 and an up at time 20, both at point (5,5), make one short tap inside
		// the view, so handlers on it see a full down-up pair.
		view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, 5, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_UP, 5, 5, 0));
	}

	protected static void confirmDialog() {
		// Presses the positive button of the alert dialog shown last, then idles the main looper
		// so that work posted by the click runs before the test goes on.
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	protected static void assertSms(String to, String text) {
		// Only the last text message the shadow SmsManager recorded is checked.
		ShadowSmsManager.TextSmsParams sms = shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams();
		assertEquals(to, sms.getDestinationAddress());
		assertEquals(text, sms.getText());
	}
}
