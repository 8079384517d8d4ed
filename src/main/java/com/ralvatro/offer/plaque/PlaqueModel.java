/*
 * Shows an interstitial ad in a dialog. preloadingPlaque makes sure a PlaqueHandler exists and
 * starts one PlaqueLoadTask, guarded by preloadPending. getPlaque shows the ad only when loadState
 * is 1 and a dialog exists. Otherwise it sets showWhenLoaded and preloads, and
 * onPlaqueViewLoadSuccess calls getPlaque again once the page has loaded. getPlaqueView builds the
 * dialog's layout and refreshPlaqueHTML loads the current ad into it. The loader thread and the UI
 * share the static state, and clicks act on currentWallInfo.
 */
package com.ralvatro.offer.plaque;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralvatro.offer.sdk.util.AppUtil2;
import com.ralvatro.offer.sdk.util.Util;
import com.ralvatro.offer.sdk.widget.UpdateScordNotifier;
import com.ralvatro.offer.sdk.widget.WallInfo;

import java.util.List;

/**
 * 插屏: the dialog, the ad it shows and what its clicks do.
 */
class PlaqueModel {

	static final String PLAQUE_URL = "http://sdk.adservice.example/EScore_Service/vm1/plaque.html";
	static final String DSP_URL = "http://sdk.adservice.example/EScore_Service/vm1/dsppage.html";
	/**
	 * Shorthand for wrap-content sizes in the layout parameters below.
	 */
	static final int WRAP = ViewGroup.LayoutParams.WRAP_CONTENT;

	static Context appContext;
	static volatile WallInfo currentWallInfo;
	static volatile List<WallInfo> wallInfoList;
	static Dialog dialog;
	static FrameLayout contentLayout;
	static Button actionButton;
	static GestureDetector gestureDetector;
	static WebView plaqueWebView;
	static PlaqueHandler mainHandler;
	static UpdateScordNotifier scoreNotifier;
	/** 0 loading or shown, 1 loaded, 2 failed. */
	static volatile int loadState;
	/**
	 * True means no load is running. preloadingPlaque clears it before it starts a load task.
	 */
	static volatile boolean preloadPending = true;
	/** getPlaque came before the ad was loaded: show it once it is. */
	private static volatile boolean showWhenLoaded;

	/**
	 * Loads the next interstitial ad into the dialog, unless a load is running.
	 */
	static void preloadingPlaque(Context context, int plaqueFlag, UpdateScordNotifier notifier) {
		appContext = context;
		scoreNotifier = notifier;
		((Activity) context).runOnUiThread(new Runnable() {
			public void run() {
				// Created once, inside the UI-thread runnable.
				if (mainHandler == null) {
					mainHandler = new PlaqueHandler();
				}
			}
		});
		// While a load is running, a second call only updates appContext and scoreNotifier.
		if (preloadPending) {
			preloadPending = false;
			new Thread(new PlaqueLoadTask(plaqueFlag, context, notifier)).start();
		}
	}

	/**
	 * Shows the loaded ad and sends its show logs; with nothing loaded, loads first.
	 */
	static void getPlaque(Context context, int plaqueFlag, UpdateScordNotifier notifier) {
		// The flag is set before preloading so that the load's success handler shows the ad.
		if (loadState != 1 || dialog == null) {
			showWhenLoaded = true;
			preloadingPlaque(context, plaqueFlag, notifier);
			return;
		}
		appContext = context;
		scoreNotifier = notifier;
		((Activity) context).runOnUiThread(new PlaqueShowSuccessTask(notifier));
		// The show report, the ad ids report and each DSP show URL each run on their own thread.
		new Thread(new ShowReportTask(context, currentWallInfo)).start();
		new Thread(new AdIdsReportTask()).start();
		// resType 3 marks a DSP ad.
		if (currentWallInfo.resType == 3) {
			for (String url : currentWallInfo.showUrls) {
				new Thread(new DelayedUrlOpenTask(0, context, url)).start();
			}
		}
	}

	/**
	 * Returns its argument unchanged.
	 */
	static int getPlaueFlag(int plaqueFlag) {
		return plaqueFlag;
	}

	static List<WallInfo> adListFromServer(Context context, int adId, int type, int plaqueFlag) {
		return WallInfo.load(context, adId, type, plaqueFlag);
	}

	static WallInfo getAdWallInfo(Context context, List<WallInfo> list) {
		// Gives the first ad when none is current, otherwise the one after it, wrapping at the end
		// of the list.
		return WallInfo.after(list, currentWallInfo == null ? -1 : currentWallInfo.id.intValue());
	}

	/**
	 * The dialog's layout: the ad page in contentLayout, with a close button.
	 */
	static LinearLayout getPlaqueView(Context context, WallInfo info, int width, int height) {
		LinearLayout layout = new LinearLayout(context);
		layout.setGravity(Gravity.CENTER);
		contentLayout = new FrameLayout(context);
		plaqueWebView = new WebView(context);
		plaqueWebView.getSettings().setJavaScriptEnabled(true);
		plaqueWebView.setWebViewClient(new PlaqueWebViewClient());
		plaqueWebView.setWebChromeClient(new PlaqueWebChromeClient());
		plaqueWebView.addJavascriptInterface(new PlaqueParamBridge(), "AdParam");
		plaqueWebView.addJavascriptInterface(new PlaqueClickBridge(), "ClickView");
		plaqueWebView.addJavascriptInterface(new PlaqueLoadBridge(), "LoadResult");
		gestureDetector = new GestureDetector(context, new PlaqueGestureListener());
		plaqueWebView.setOnTouchListener(new PlaqueTouchListener());
		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT);
		// A 3 dp margin on every side is why contentLayout gets 6 dp extra: a width of 300 gives
		// 306 dp and leaves 300 dp for the page.
		int margin = AppUtil2.dip2px(context, 3);
		params.setMargins(margin, margin, margin, margin);
		contentLayout.addView(plaqueWebView, params);
		Button close = new Button(context);
		close.setText("关闭");
		close.setOnClickListener(new DismissClickListener());
		// The close button sits over the page at the top right.
		contentLayout.addView(close, new FrameLayout.LayoutParams(WRAP, WRAP, Gravity.TOP | Gravity.RIGHT));
		layout.addView(contentLayout, new LinearLayout.LayoutParams(AppUtil2.dip2px(context, 6 + width),
				AppUtil2.dip2px(context, 6 + height)));
		return layout;
	}

	/**
	 * Loads the current ad's page; a download ad gets its name and the action button.
	 */
	static void refreshPlaqueHTML() {
		// Needs currentWallInfo set and getPlaqueView already run, since both contentLayout and
		// plaqueWebView are used.
		if (currentWallInfo.ad_type == WallInfo.DOWNLOAD) {
			TextView name = new TextView(appContext);
			name.setText(currentWallInfo.title);
			actionButton = new Button(appContext);
			actionButton.setText("下载");
			actionButton.setOnClickListener(new WallInfoClickListener(currentWallInfo, appContext));
			// Indexes 2 and 3 place the views after the WebView (0) and the close button (1).
			contentLayout.addView(name, 2, new FrameLayout.LayoutParams(WRAP, WRAP, Gravity.BOTTOM | Gravity.LEFT));
			contentLayout.addView(actionButton, 3, new FrameLayout.LayoutParams(WRAP, WRAP, Gravity.BOTTOM | Gravity.RIGHT));
		}
		// Added again on each load so the page reads the ad that is current now.
		plaqueWebView.addJavascriptInterface(new PlaqueHtmlBridge(currentWallInfo), "HtmlContent");
		plaqueWebView.loadUrl(currentWallInfo.resType == 3 ? DSP_URL : PLAQUE_URL);
	}

	static void onPlaqueViewLoadSuccess() {
		// The flag is cleared before the call, so a waiting show request is used up once. The call
		// passes flag 0.
		loadState = 1;
		if (showWhenLoaded) {
			showWhenLoaded = false;
			getPlaque(appContext, 0, scoreNotifier);
		}
	}

	/**
	 * A click from the ad page, by the ad's kind.
	 */
	static void onClickAd(int type) {
		// A local copy of the volatile field, so the checks and the actions below all see the same
		// ad even if a load replaces it.
		WallInfo info = currentWallInfo;
		if (info == null) {
			return;
		}
		// Calls and SMS are confirmed first and are not logged as clicks here.
		if (info.ad_type == WallInfo.CALL) {
			Util.confirm(appContext, "拨打 " + info.phone + " ?", new CallDialogClickListener(appContext, info.phone),
					new SecondaryDialogCancelListener());
		} else if (info.ad_type == WallInfo.SMS) {
			Util.confirm(appContext, "发送短信到 " + info.phone + " ?",
					new SmsDialogClickListener(appContext, info.phone, info.sms_text), new DialogCancelListener());
		} else {
			if (info.ad_type == WallInfo.DOWNLOAD) {
				// A download ad's click is handled the same way as a tap on the action button.
				new WallInfoClickListener(info, appContext).onClick(actionButton);
			} else {
				gotoWebActivity(appContext, info);
			}
			sendYJFClickLog(type);
		}
	}

	/**
	 * A tap on the page: DSP pages cannot report their clicks, so the tap counts as one.
	 */
	static void onClickWebView() {
		// Only DSP ads (resType 3) are logged from a plain tap.
		if (currentWallInfo != null && currentWallInfo.resType == 3) {
			sendYJFClickLog(2);
		}
	}

	static boolean isPlaqueViewUrl(String url) {
		return PLAQUE_URL.equals(url);
	}

	static String getAdViewParamStr() {
		// The ad's raw JSON, or an empty string when no ad is set.
		return currentWallInfo == null ? "" : currentWallInfo.param;
	}

	static void gotoWebActivity(Context context, WallInfo info) {
		Util.openUrl(context, info.ad_url);
	}

	static void sendYJFClickLog(int action) {
		// Needs currentWallInfo to be non-null. DSP ads also have their click URLs loaded.
		new Thread(new ActionReportTask(action, currentWallInfo)).start();
		if (currentWallInfo.resType == 3) {
			for (String url : currentWallInfo.clickUrls) {
				new Thread(new DelayedUrlOpenTask(0, appContext, url)).start();
			}
		}
	}
}
