/*
 * Robolectric tests of the game's Android glue, run against stub servers that start before each
 * test. The helpers idle the main looper and poll the shadow log, because results arrive from
 * background threads as log entries and dialogs. The tests cover startup config and the alert
 * rules, the stage count that triggers interstitials, feedback dialogs, the game server calls
 * answered through the Lua bridge, and the WeChat callback activity.
 */
package com.pelralia.games;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.pelralia.games.config.AlertManager;
import com.pelralia.games.config.FeedbackManager;
import com.pelralia.games.config.MogoInterAdManager;
import com.pelralia.games.network.RequestHelper;

import java.io.File;
import java.nio.file.Files;
import java.util.function.Supplier;

import org.cocos2dx.lua.AppActivity;
import org.cocos2dx.lua.WXEntryActivity;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import stub.StubServers;

@RunWith(RobolectricTestRunner.class)
public class GameTest {
	@Before
	public void servers() throws Exception {
		// Runs before every test, so each test starts with the stub servers up.
		StubServers.start();
	}

	/** Idles the main looper until check gives non-null, for at most 10 s. */
	private static <T> T await(Supplier<T> check) throws InterruptedException {
		// 200 rounds with a 50 ms sleep make about 10 s. Idling first runs any work posted to the
		// main thread before the check.
		for (int i = 0; i < 200; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			T t = check.get();
			if (t != null) {
				return t;
			}
			Thread.sleep(50);
		}
		throw new AssertionError("timed out");
	}

	private static int logs(String tag) {
		// Counts every shadow log entry written under the tag.
		return ShadowLog.getLogsForTag(tag).size();
	}

	/** Launches AppActivity as Android does and waits until the startup config has been applied. */
	private static AppActivity launch() throws InterruptedException {
		// Counting first means a second launch in the same test waits for a new entry instead of
		// matching the old one.
		int before = logs("startup config alert params");
		AppActivity activity = Robolectric.buildActivity(AppActivity.class).setup().get();
		// Turns the boolean into non-null or null for await.
		await(() -> logs("startup config alert params") > before ? true : null);
		return activity;
	}

	/** What Lua receives through the handle. */
	private static String lua(int handle) throws InterruptedException {
		// The handle and trailing space in the prefix keep handle 21 from matching 210. The first
		// matching entry gives its text after the prefix.
		String prefix = "callLuaFunctionWithString " + handle + " ";
		return await(() -> ShadowLog.getLogsForTag("Cocos2dxLuaJavaBridge").stream()
				.filter(item -> item.msg.startsWith(prefix)).map(item -> item.msg.substring(prefix.length()))
				.findFirst().orElse(null));
	}

	private static boolean logged(String tag, String text) {
		return ShadowLog.getLogsForTag(tag).stream().anyMatch(item -> item.msg.contains(text));
	}

	private static boolean showAlert(Activity activity, String filter, boolean once, boolean on, int gt, int sec) {
		// The alert counts as shown only when the number of shown dialogs grows.
		int before = ShadowDialog.getShownDialogs().size();
		AlertManager.setValue(filter, once, on, 5, gt, sec, "t", "m", "ok", "no", "http://x.example/");
		AlertManager.showAlert(activity);
		return ShadowDialog.getShownDialogs().size() > before;
	}

	@Test
	public void startCountsActivationAndAppliesConfig() throws Exception {
		AppActivity activity = launch();
		assertSame(activity, AppActivity.STATIC_REF);
		// One launch counts one activation.
		assertEquals(1, activity.getSharedPreferences("alertconfig", Context.MODE_PRIVATE).getInt("active_times", 0));
		// The title is the one the stub server sends in the startup config.
		assertEquals("New: Link Link Stars", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());
	}

	@Test
	public void alertActionOpensJumpUrl() throws Exception {
		AppActivity activity = launch();
		// Pressing the positive button should open the jump URL from the config.
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		assertEquals("market://details?id=com.pelralia.games.llkstars", intent.getDataString());
	}

	@Test
	public void alertShownOnlyWhenItsRulesHold() throws Exception {
		// A plain Activity, so AppActivity's startup does not run; AlertManager is set up
		// directly.
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		AlertManager.init(activity);
		AlertManager.becomeActive(activity);
		// Each call changes one rule, and the label names the rule the result depends on.
		assertFalse("disabled", showAlert(activity, "", false, false, 0, 0));
		assertFalse("filter package installed", showAlert(activity, activity.getPackageName(), false, true, 0, 0));
		assertFalse("activations not above n_active_gt", showAlert(activity, "", false, true, 1, 0));
		assertTrue("new id", showAlert(activity, "", false, true, 0, 0));
		// Running init again checks that the ids already shown are kept.
		AlertManager.init(activity);
		Thread.sleep(5);
		assertFalse("id already shown (kept)", showAlert(activity, "", false, true, 0, 0));
		// An interval of 3600 s has not passed since the last show.
		assertFalse("interval not passed", showAlert(activity, "", true, true, 0, 3600));
		assertTrue("showOnceMore", showAlert(activity, "", true, true, 0, 0));
	}

	@Test
	public void stagesCountedAdShownAndCancelled() throws Exception {
		AppActivity activity = launch();
		for (int i = 0; i < 3; i++) {
			AppActivity.oneStagePlayed();
		}
		// Three stages give a stored count of 3.
		assertEquals(3, activity.getSharedPreferences("inter_ad", Context.MODE_PRIVATE).getInt("played_number", 0));
		MogoInterAdManager.showInterAd();
		assertTrue(logged("adsmogo", "inter ad show"));
		MogoInterAdManager.cancelInterAd();
		assertTrue(logged("AdsMOGO SDK", "手动关闭"));
	}

	@Test
	public void interstitialPastThresholdOnIntervalWithKeptCount() throws Exception {
		launch();
		// shown[i] is whether a new show inter ad log entry appeared after stage i + 1.
		boolean[] shown = new boolean[6];
		for (int i = 0; i < 6; i++) {
			if (i == 5) {
				// Relaunching before the sixth stage checks that the count survives a launch.
				launch();
			}
			int before = logs("show inter ad");
			AppActivity.oneStagePlayed();
			MogoInterAdManager.showInterAd();
			shown[i] = logs("show inter ad") > before;
		}
		// Of stages 1 to 6, only 3, 5 and 6 show the ad.
		assertArrayEquals(new boolean[] { false, false, true, false, true, true }, shown);
	}

	@Test
	public void feedbackPickAnswersLua() throws Exception {
		launch();
		FeedbackManager.showFeedbackDialog(3, 21);
		// Picking the second item (index 1) answers Lua with 2.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
		assertEquals("2", lua(21));
	}

	@Test
	public void feedbackShownOnceAndPositiveButtonStartsFeedback() throws Exception {
		AppActivity activity = launch();
		FeedbackManager.showFeedbackDialog1(1, 22);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		Intent mail = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_SENDTO, mail.getAction());
		assertEquals("mailto:feedback@llktfboys.example", mail.getDataString());
		FeedbackManager.showFeedbackDialog(2, 23);
		FeedbackManager.showFeedbackDialog1(2, 24);
		// Later calls show no new dialog, so the first dialog stays the latest.
		assertSame(dialog, ShadowAlertDialog.getLatestAlertDialog());
	}

	@Test
	public void gameServerCallsAnswerLuaWithTheBody() throws Exception {
		launch();
		// Each answer feeds the next call: the game id goes into the upload, the image id is
		// reused, publishing answers the game id, and the list holds both images and the game's
		// JSON.
		RequestHelper.createGame("{\"name\":\"stars\",\"rows\":8}", 31);
		String game = lua(31);
		File jpg = File.createTempFile("img", ".jpg");
		Files.write(jpg.toPath(), new byte[] { (byte) 0xFF, (byte) 0xD8, (byte) 0xFF, (byte) 0xD9 });
		RequestHelper.uploadImg(game, jpg.getPath(), 32);
		String image = lua(32);
		RequestHelper.reuseImg(game, image, 33);
		assertEquals(image, lua(33));
		RequestHelper.pubGame(game, 1, 34);
		assertEquals(game, lua(34));
		RequestHelper.getGameListTips("{\"page\":0}", 35);
		assertTrue(lua(35).contains("{\"gameid\":" + game + ",\"ispublic\":1,\"images\":[" + image + ", " + image
				+ "],\"game\":{\"name\":\"stars\",\"rows\":8}}"));
	}

	@Test
	public void luaAnsweredWithNullWhenServerRefuses() throws Exception {
		launch();
		File jpg = File.createTempFile("img", ".jpg");
		Files.write(jpg.toPath(), new byte[] { (byte) 0xFF, (byte) 0xD8 });
		RequestHelper.uploadImg("404404", jpg.getPath(), 41);
		RequestHelper.reuseImg("404404", "1", 42);
		RequestHelper.pubGame("404404", 1, 43);
		// For game id 404404, each call is expected to answer Lua with the string null.
		assertArrayEquals(new String[] { "null", "null", "null" }, new String[] { lua(41), lua(42), lua(43) });
	}

	@Test
	public void weChatCallbackOpenedByIntent() throws Exception {
		Intent intent = new Intent().putExtra("_wxapi_command_type", 1);
		WXEntryActivity activity = Robolectric.buildActivity(WXEntryActivity.class, intent).setup().get();
		// The activity finishes at once and logs the command type from the intent.
		assertTrue(activity.isFinishing());
		assertTrue(logged("WXCallbackActivity", "_wxapi_command_type=1"));
	}
}
