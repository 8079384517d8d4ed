/*
 * Tests the banner ad flow against the stub ad server: showing the banner, moving through its ads,
 * handling clicks on each kind of ad, the download button, and failures reaching the notifier.
 * Tests stand in for the page's script by fetching the JavaScript interfaces the banner registered
 * on its WebView and calling them directly. BannerModel's static ad id is reset before each test.
 * After each test, BannerModel.threadSeq is incremented, the same step showFirstAd uses to keep
 * the shown ad.
 */
package com.ralvatro.offer.banner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.ContextWrapper;
import android.os.Looper;
import android.view.View;

import com.ralvatro.offer.AdTestBase;
import com.ralvatro.offer.score.SdkInitializer;
import com.ralvatro.offer.sdk.widget.WallInfo;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import stub.AdServer;

public class BannerTest extends AdTestBase {

	@Before
	public void freshBanner() {
		// currentAdId is static and the click helper sets it, so resetting it keeps one test's ad
		// from carrying into the next.
		BannerModel.currentAdId = -1;
	}

	@After
	public void endRefreshLoop() {
		BannerModel.threadSeq++;
	}

	private void showBanner(Context context) throws InterruptedException {
		// The context is taken as a parameter so a test can pass a wrapper that reports a
		// different package name.
		BannerSDK sdk = BannerSDK.getInstance(context, notifier);
		sdk.showBanner(sdk.getBanner());
	}

	/** Shows the banner until its page loads, then ends the refresh loop so that the shown ad stays. */
	private void showFirstAd() throws InterruptedException {
		showBanner(activity);
		await("banner page", () -> BannerModel.BANNER_URL.equals(shadowOf(BannerModel.webView).getLastLoadedUrl()));
		BannerModel.threadSeq++;
	}

	@SuppressWarnings("unchecked")
	private static <T> T js(String name) {
		return (T) shadowOf(BannerModel.webView).getJavascriptInterface(name);
	}

	/** The page's script reporting a click on the ad shown. */
	private static void click(int adId) {
		// The shown ad is set to adId before the script's click report. The main looper is then
		// idled so that work posted by the click runs.
		BannerModel.currentAdId = adId;
		((ClickViewJsInterface) js("ClickView")).clickView(2);
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void showBannerInitialisesShowsTheAdsInTurnAndLogs() throws Exception {
		showBanner(activity);
		await("banner page", () -> BannerModel.BANNER_URL.equals(shadowOf(BannerModel.webView).getLastLoadedUrl()));
		// Once the page has loaded, ad 11 is shown first, and the parameters handed to the page
		// carry the game title from stubs/data/ads.json.
		assertEquals(11, BannerModel.currentAdId);
		assertTrue(((AdParamJsInterface) js("AdParam")).getAdViewParamStr().contains("水果连连看"));
		((LoadResultJsInterface) js("LoadResult")).loadViewResult(11, 1);
		// A load result of 1 for ad 11 should log a show event (action 4) for that ad and an
		// action 6 event whose ids are "11,12".
		await("show logs", () -> sent(4, 11) && AdServer.events.stream().anyMatch(e -> "6".equals(e.get("action")) && "11,12".equals(e.get("ids"))));
		assertTrue(heard.contains("0 banner加载成功!"));
		assertEquals(View.VISIBLE, BannerModel.webLayout.getVisibility());
		// The download button must be the child at index 1 of webLayout.
		assertSame(BannerModel.downButton, BannerModel.webLayout.getChildAt(1));
		// Without further input, the banner moves on to ad 12.
		await("next ad", () -> BannerModel.currentAdId == 12);
	}

	@Test
	public void clickOnEachKindOfAdDoesItsActionAndLogs() throws Exception {
		showFirstAd();
		click(11);
		// Ad 11 starts an APK install, sets its WallInfo state to 2 and adds "11" to appTable. Ad
		// 12 opens its web address. Ads 14 and 15 ask for confirmation before they dial or send
		// the text "DY".
		assertEquals("application/vnd.android.package-archive", awaitStarted().getType());
		assertEquals(2, BannerModel.getShowAdWallInfo(11).state);
		assertTrue(SdkInitializer.appTable.containsKey("11"));
		click(12);
		assertEquals("http://www.example.com/new-game", awaitStarted().getDataString());
		click(14);
		confirmDialog();
		assertEquals("tel:4008001234", awaitStarted().getDataString());
		click(15);
		confirmDialog();
		assertSms("10658000", "DY");
		// Ad 13 is clicked through a tap and a URL load in the WebView instead of the ClickView
		// interface. Calling shouldOverrideUrlLoading directly stands in for the page following
		// the landing link.
		BannerModel.currentAdId = 13;
		tap(BannerModel.webView);
		shadowOf(BannerModel.webView).getWebViewClient().shouldOverrideUrlLoading(BannerModel.webView, "http://dsp.example/landing?ad=13");
		assertEquals("http://dsp.example/landing?ad=13", awaitStarted().getDataString());
		// Each click must log an action 2 event for its ad, and ad 13's click must also reach the
		// tracking URL with the query ad=13&ev=click.
		await("click logs", () -> sent(2, 11) && sent(2, 12) && sent(2, 14) && sent(2, 15) && sent(2, 13)
				&& AdServer.tracked.containsKey("ad=13&ev=click"));
	}

	@Test
	public void downloadButtonDownloadsAgainAfterAFailureAndOverAFinishedOne() throws Exception {
		showFirstAd();
		WallInfo info = BannerModel.getShowAdWallInfo(11);
		// For each starting state, 3 and then 2, pressing the download button must start an
		// activity and leave the state at 2. awaitStarted consumes each intent, so the second
		// round waits for a new one.
		for (int state : new int[] { 3, 2 }) {
			info.state = state;
			BannerModel.downButton.performClick();
			awaitStarted();
			assertEquals(2, info.state);
		}
	}

	@Test
	public void initAndPageFailuresReachTheNotifier() throws Exception {
		// The wrapped context reports the package com.unknown.app, and the notifier is expected to
		// hear code 0 with the image failure message.
		showBanner(new ContextWrapper(activity) {
			@Override
			public String getPackageName() {
				return "com.unknown.app";
			}
		});
		await("init failure", () -> heard.contains("0 获取图片失败!"));
		((LoadResultJsInterface) js("LoadResult")).loadViewResult(11, 0);
		await("load failure", () -> heard.contains("400 banner加载失败!"));
	}
}
