/*
 * Tests the plaque ad flow against the stub ad server: preloading into a WebView, showing the ad
 * in a dialog, closing it, clicks on each kind of ad, and failure code 1006. PlaqueModel's static
 * fields are reset before each test so each one starts as a fresh install. As in the banner tests,
 * the WebView's registered JavaScript interfaces are called directly in place of the page's
 * script.
 */
package com.ralvatro.offer.plaque;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.ralvatro.offer.AdTestBase;
import com.ralvatro.offer.sdk.widget.WallInfo;

import org.junit.Before;
import org.junit.Test;

import stub.AdServer;

public class PlaqueTest extends AdTestBase {

	@Before
	public void freshPlaque() {
		// These static fields outlive a test, and preload() relies on them starting empty, with
		// preloadPending set to true.
		PlaqueModel.dialog = null;
		PlaqueModel.plaqueWebView = null;
		PlaqueModel.currentWallInfo = null;
		PlaqueModel.loadState = 0;
		PlaqueModel.preloadPending = true;
	}

	@SuppressWarnings("unchecked")
	private static <T> T js(String name) {
		return (T) shadowOf(PlaqueModel.plaqueWebView).getJavascriptInterface(name);
	}

	private static void awaitPage(String url) throws InterruptedException {
		// The null check is needed because the WebView may not exist yet when polling starts.
		await(url, () -> PlaqueModel.plaqueWebView != null && url.equals(shadowOf(PlaqueModel.plaqueWebView).getLastLoadedUrl()));
	}

	/** Preloads on a fresh install, the page's script reporting the ad loaded. */
	private PlaqueSDK preload() throws InterruptedException {
		// Preloads with argument 0 and waits for PLAQUE_URL. It then reports a load result of 1
		// and idles the looper so the success handling runs before the test continues.
		PlaqueSDK sdk = PlaqueSDK.getInstance(activity, notifier);
		sdk.preloadingPlaque(0);
		awaitPage(PlaqueModel.PLAQUE_URL);
		((PlaqueLoadBridge) js("LoadResult")).loadViewResult(2, 1);
		shadowOf(Looper.getMainLooper()).idle();
		return sdk;
	}

	/** The page's script reporting a click on the given ad. */
	private static void click(int adId) {
		// Makes the WallInfo with the given id the current one. If no entry matches,
		// currentWallInfo keeps its previous value.
		for (WallInfo info : PlaqueModel.wallInfoList) {
			if (info.id == adId) {
				PlaqueModel.currentWallInfo = info;
			}
		}
		((PlaqueClickBridge) js("ClickView")).clickView(2);
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void preloadThenGetPlaqueShowsLogsAndCloses() throws Exception {
		PlaqueSDK sdk = preload();
		// After the preload, ad 21 is current. getPlaque(0) must show the dialog, log action 4 for
		// ad 21 and action 6 with ids "21,22", and report code 1001.
		assertEquals(21, PlaqueModel.currentWallInfo.id.intValue());
		assertTrue(((PlaqueParamBridge) js("AdParam")).getAdViewParamStr().contains("水果连连看"));
		sdk.getPlaque(0);
		await("show logs", () -> sent(4, 21) && AdServer.events.stream().anyMatch(e -> "6".equals(e.get("action")) && "21,22".equals(e.get("ids"))));
		assertTrue(PlaqueModel.dialog.isShowing());
		assertTrue(heard.contains("1001 插屏加载成功!"));
		// The child at index 1 of contentLayout closes the dialog, which reports code 1002.
		PlaqueModel.contentLayout.getChildAt(1).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(PlaqueModel.dialog.isShowing());
		assertTrue(heard.contains("1002 插屏关闭!"));
		// A second preload loads DSP_URL with ad 22 as current, and contentLayout still has two
		// children.
		sdk.preloadingPlaque(0);
		awaitPage(PlaqueModel.DSP_URL);
		assertEquals(22, PlaqueModel.currentWallInfo.id.intValue());
		assertEquals(2, PlaqueModel.contentLayout.getChildCount());
	}

	@Test
	public void clickOnEachKindOfAdDoesItsActionAndLogs() throws Exception {
		preload();
		// The action button for ad 21 starts an APK install. Ads 23 and 24 ask for confirmation
		// before they dial or send the text, and ad 25 opens its web address.
		PlaqueModel.actionButton.performClick();
		assertEquals("application/vnd.android.package-archive", awaitStarted().getType());
		click(23);
		confirmDialog();
		assertEquals("tel:4008001234", awaitStarted().getDataString());
		click(24);
		confirmDialog();
		assertSms("10658000", "DY");
		click(25);
		assertEquals("http://www.example.com/new-game", awaitStarted().getDataString());
		// Ad 22 is clicked through a tap and a URL load in the WebView, which must open the
		// landing address and call the tracking URL with the query ad=22&ev=click.
		click(22);
		tap(PlaqueModel.plaqueWebView);
		shadowOf(PlaqueModel.plaqueWebView).getWebViewClient().shouldOverrideUrlLoading(PlaqueModel.plaqueWebView, "http://dsp.example/landing?ad=22");
		assertEquals("http://dsp.example/landing?ad=22", awaitStarted().getDataString());
		await("click logs", () -> sent(2, 23) && sent(2, 24) && sent(2, 25) && sent(2, 22) && AdServer.tracked.containsKey("ad=22&ev=click"));
	}

	@Test
	public void clickOnADownloadedAdDownloadsAgain() throws Exception {
		preload();
		// With state set to 2, clicking ad 21 must start a download again, keep the state at 2 and
		// leave the dialog not showing.
		PlaqueModel.currentWallInfo.state = 2;
		click(21);
		awaitStarted();
		assertEquals(2, PlaqueModel.currentWallInfo.state);
		assertFalse(PlaqueModel.dialog.isShowing());
	}

	@Test
	public void plaqueShowOffShowsNothing() throws Exception {
		// Without a preload there is nothing to wait for. A fixed 500 ms sleep gives background
		// work time to post to the main looper, and after the looper is idled the notifier must
		// have heard nothing and no dialog may exist.
		PlaqueSDK.getInstance(activity, notifier).getPlaque(0);
		Thread.sleep(500);
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(heard.isEmpty());
		assertNull(PlaqueModel.dialog);
	}

	@Test
	public void emptyAdListAndPageFailureGive1006() throws Exception {
		// preloadingPlaque(9) must give code 1006 and leave loadState at 2. heard is then cleared,
		// so the second wait needs a new 1006: one that follows a load result of 0 after a
		// successful preload.
		PlaqueSDK.getInstance(activity, notifier).preloadingPlaque(9);
		await("1006", () -> heard.contains("1006 插屏预加载失败!"));
		assertEquals(2, PlaqueModel.loadState);
		heard.clear();
		preload();
		((PlaqueLoadBridge) js("LoadResult")).loadViewResult(2, 0);
		await("1006", () -> heard.contains("1006 插屏预加载失败!"));
	}
}
