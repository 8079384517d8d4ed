/*
 * Shows a rotating banner ad. getTuiBanner builds a hidden layout holding a JavaScript WebView
 * inside a BannerView, and the ad page calls back through four bridges. showBanner starts a
 * refresh thread. changeBanner runs off the UI thread: it fetches the ad list, moves currentAdId
 * to the next ad and signals the handler with 101, or with 104 on failure. Page loads, clicks and
 * logs all find the current ad by looking currentAdId up in adList. All state is static and shared
 * between threads, and getTuiBanner must run first because the other methods use its handler,
 * webView and webLayout.
 */
package com.ralvatro.offer.banner;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.view.GestureDetector;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralvatro.offer.sdk.util.AppUtil2;
import com.ralvatro.offer.sdk.util.Util;
import com.ralvatro.offer.sdk.view.BannerView;
import com.ralvatro.offer.sdk.widget.UpdateScordNotifier;
import com.ralvatro.offer.sdk.widget.WallInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * The banner: its views, the ads it rotates and what their clicks do.
 */
class BannerModel {

    /**
     * isBannerViewUrl checks for an exact match against this string, and refreshBannerHTML loads
     * it for every ad whose resType is not 3.
     */
    static final String BANNER_URL = "http://sdk.banner-ads.example/EScore_Service/vm1/banner.html";
    static final String DSP_URL = "http://sdk.banner-ads.example/EScore_Service/vm1/dsppage.html";

    static Context appContext;
    /**
     * -1 matches no ad id, so the first load sends id -1 and WallInfo.after falls back to the
     * first ad.
     */
    static volatile int currentAdId = -1;
    /**
     * In this class it is only ever replaced as a whole, in changeBanner, never changed in place.
     */
    static volatile List<WallInfo> adList = new ArrayList<WallInfo>();
    /**
     * Set back to 0 before each page load in refreshBannerHTML.
     */
    static int loadCount;
    static WebView webView;
    static LinearLayout webLayout;
    static Button downButton;
    static BannerView bannerView;
    static BannerHandler handler;
    static UpdateScordNotifier scoreNotifier;
    /**
     * Only used to name the refresh threads: the first is 0BannerInst, the next 1BannerInst, and
     * so on.
     */
    static volatile int threadSeq;
    /**
     * Read from preferences in changeBanner; YjfSDK stores it there from the init answer's refresh
     * field.
     */
    static volatile int refreshInterval;

    /**
     * Builds the banner's views; the ad page's scripts call the four JS interfaces.
     */
    static BannerView getTuiBanner(Context context) {
        appContext = context;
        handler = new BannerHandler();
        webView = new WebView(context);
        // Without JavaScript the ad page could not reach the bridges added below.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.addJavascriptInterface(new AdParamJsInterface(), "AdParam");
        webView.addJavascriptInterface(new ClickViewJsInterface(), "ClickView");
        webView.addJavascriptInterface(new HtmlContentJsInterface(), "HtmlContent");
        webView.addJavascriptInterface(new LoadResultJsInterface(), "LoadResult");
        webView.setWebViewClient(new BannerWebViewClient());
        webView.setWebChromeClient(new BannerChromeClient());
        webView.setOnTouchListener(new TouchDetectorListener(new GestureDetector(context, new BannerGestureListener())));
        webLayout = new LinearLayout(context);
        webLayout.setVisibility(View.GONE);
        // A width of 0 with weight 1 lets the WebView take whatever width is left, so the download
        // button and title that refreshBannerView adds fit beside it.
        webLayout.addView(webView, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1));
        downButton = new Button(context);
        downButton.setText("下载");
        downButton.setVisibility(View.GONE);
        downButton.setOnClickListener(new BannerClickListener(context));
        BannerView view = new BannerView(context);
        // 50 dp tall after dip2px: at density 2 that is 100 px.
        view.addView(webLayout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, AppUtil2.dip2px(context, 50)));
        return view;
    }

    /**
     * Starts the refresh loop; a newer call ends the older loop.
     */
    static void showBanner(Context context, BannerView bv, int bannerFlag, UpdateScordNotifier notifier) {
        appContext = context;
        bannerView = bv;
        scoreNotifier = notifier;
        // The name uses threadSeq before the increment that follows.
        Thread thread = new Thread(new BannerRefreshTask(context, bv, bannerFlag), threadSeq + "BannerInst");
        threadSeq++;
        thread.start();
    }

    /**
     * Loads the banner ads and moves on to the next one; runs off the UI thread.
     */
    static void changeBanner(Context context, BannerView bv, int bannerFlag) {
        // Type 4 asks for banner ads. Null (a request or parse failure) and an empty list are both
        // answered with 104, and the old list and id are kept.
        List<WallInfo> list = WallInfo.load(context, currentAdId, 4, bannerFlag);
        if (list == null || list.isEmpty()) {
            handler.sendEmptyMessage(104);
            return;
        }
        adList = list;
        // For ids [7, 9, 12], a current id of 12 wraps to 7, and -1 also gives 7.
        currentAdId = WallInfo.after(list, currentAdId).id.intValue();
        // Defaults to 5 when init has never stored a value.
        refreshInterval = AppUtil2.prefs(context).getInt("refreshInterval", 5);
        // Sent only after adList and currentAdId are set, so the handler sees the new ad.
        handler.sendEmptyMessage(101);
    }

    static void refreshBannerHTML(Context context) {
        WallInfo info = getShowAdWallInfo(currentAdId);
        if (info != null) {
            loadCount = 0;
            // resType 3 marks a DSP ad, which loads the DSP page instead of the banner page.
            webView.loadUrl(info.resType == 3 ? DSP_URL : BANNER_URL);
        }
    }

    /**
     * Shows the loaded ad; a download ad gets its name and the download button beside the page.
     */
    static void refreshBannerView(Context context) {
        ((Activity) context).runOnUiThread(new BannerShowRunnable());
        // Only this lookup and what follows run on the caller's thread. Index 1 puts the button
        // and index 2 the title right after the WebView at index 0.
        WallInfo info = getShowAdWallInfo(currentAdId);
        if (info != null && info.ad_type == WallInfo.DOWNLOAD) {
            TextView name = new TextView(context);
            name.setText(info.title);
            webLayout.addView(downButton, 1);
            webLayout.addView(name, 2);
            downButton.setVisibility(View.VISIBLE);
        }
    }

    /**
     * A click from the ad page, by the ad's kind.
     */
    static void onClickAd(int type) {
        // A click is ignored when currentAdId is not in adList, for example -1 before the first
        // load.
        WallInfo info = getShowAdWallInfo(currentAdId);
        if (info == null) {
            return;
        }
        // Calls and SMS are first confirmed in a dialog, and are not logged as clicks here. Only
        // the other kinds reach sendYJFClickLog.
        if (info.ad_type == WallInfo.CALL) {
            Util.confirm(appContext, "拨打 " + info.phone + " ?", new CallDialogListener(appContext, info.phone),
                    new CancelDialogListener());
        } else if (info.ad_type == WallInfo.SMS) {
            Util.confirm(appContext, "发送短信到 " + info.phone + " ?",
                    new SmsDialogListener(appContext, info.phone, info.sms_text), new DismissDialogListener());
        } else {
            if (info.ad_type == WallInfo.DOWNLOAD) {
                // A download ad's click is handled the same way as a tap on the download button.
                new BannerClickListener(appContext).onClick(downButton);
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
        WallInfo info = getShowAdWallInfo(currentAdId);
        // Only DSP ads (resType 3) are logged from a plain tap.
        if (info != null && info.resType == 3) {
            sendYJFClickLog(2);
        }
    }

    /**
     * A linear search by id that returns null when no ad matches.
     */
    static WallInfo getShowAdWallInfo(int adId) {
        for (WallInfo info : adList) {
            if (info.id.intValue() == adId) {
                return info;
            }
        }
        return null;
    }

    static String getAdViewParamStr(int adId) {
        WallInfo info = getShowAdWallInfo(adId);
        // The ad's raw JSON as the server sent it, or an empty string when there is no ad.
        return info == null ? "" : info.param;
    }

    static boolean isBannerViewUrl(String url) {
        return BANNER_URL.equals(url);
    }

    /**
     * Whether the app runs in the foreground.
     */
    static boolean isTopActivy(Context context) {
        // Scans the running processes for the one named after this app's package.
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningAppProcessInfo process : am.getRunningAppProcesses()) {
            if (process.processName.equals(context.getPackageName())) {
                // The app counts as being on top only at foreground importance. It returns false
                // when the process is not listed.
                return process.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
            }
        }
        return false;
    }

    static void gotoWebActivity(Context context, WallInfo info) {
        Util.openUrl(context, info.ad_url);
    }

    static void sendYJFShowLog() {
        WallInfo info = getShowAdWallInfo(currentAdId);
        if (info != null) {
            // The ad's show log and BannerStatRunnable run on two separate threads.
            new Thread(new WallShowLogRunnable(appContext, info)).start();
            new Thread(new BannerStatRunnable()).start();
        }
    }

    static void sendDSPShowLog() {
        WallInfo info = getShowAdWallInfo(currentAdId);
        if (info != null && info.resType == 3) {
            // Each DSP show URL is loaded on its own thread with no delay.
            for (String url : info.showUrls) {
                new Thread(new DelayedUrlLoader(0, appContext, url)).start();
            }
        }
    }

    static void sendYJFClickLog(int action) {
        WallInfo info = getShowAdWallInfo(currentAdId);
        if (info != null) {
            // The action log is always sent; DSP ads also have their click URLs loaded.
            new Thread(new ActionLogRunnable(action, info)).start();
            if (info.resType == 3) {
                for (String url : info.clickUrls) {
                    new Thread(new DelayedUrlLoader(0, appContext, url)).start();
                }
            }
        }
    }
}
