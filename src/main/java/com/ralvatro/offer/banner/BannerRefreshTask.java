/*
 * Loops on a background thread. When no init cache exists, each pass initializes the SDK;
 * otherwise it changes the banner if the app's activity is on top. After either branch it sleeps
 * for the refresh interval. Errors are logged and reported to the score notifier with type 4, and
 * the loop keeps going.
 */
package com.ralvatro.offer.banner;

import android.content.Context;

import com.ralvatro.offer.sdk.YjfSDK;
import com.ralvatro.offer.sdk.util.AppUtil2;
import com.ralvatro.offer.sdk.util.Logger;
import com.ralvatro.offer.sdk.view.BannerView;

/**
 * this runnable is called periodically
 */
class BannerRefreshTask implements Runnable {
    private final BannerView bannerView;
    private final Context context;
    private final int bannerFlag;

    // 项目参数放在构造函数中
    BannerRefreshTask(Context context, BannerView bannerView, int bannerFlag) {
        this.bannerView = bannerView;
        this.context = context;
        this.bannerFlag = bannerFlag;
    }

    @Override
    public void run() {
        // The loop continues only while the thread's name matches the current sequence. For
        // example, with threadSeq 3 only a thread named 2BannerInst keeps looping, so an older
        // thread exits after its current pass once threadSeq moves on.
        while (Thread.currentThread().getName().equals(BannerModel.threadSeq - 1 + "BannerInst")) {
            try {
                // 缓存为空时先初始化SDK
                if (AppUtil2.getInitCache(context) == null || AppUtil2.getInitCache(context).equals("")) {

                    try {
                        // The callback calls changeBanner when initialization succeeds, so the
                        // first banner is shown without waiting for the next pass.
                        YjfSDK.getInstance(context, new ScoreUpdateCallback(this, context, bannerView, bannerFlag)).initInstance("", "", "", "");
                    } catch (Exception e) {
                        if (BannerModel.scoreNotifier != null) {
                            BannerModel.scoreNotifier.updateScoreFailed(4, 0, "获取图片失败!");
                        }
                        Logger.log("[ERR]", e.getLocalizedMessage(), e);
                    }

                } else {
                    if (BannerModel.isTopActivy(context)) {
                        BannerModel.changeBanner(context, bannerView, bannerFlag);
                    }
                }

                // A zero or negative interval is rewritten to 5 in the shared field, so the loop
                // sleeps 5000 ms instead of spinning.
                if (BannerModel.refreshInterval <= 0) {
                    BannerModel.refreshInterval = 5;
                }

                // The interval is in seconds; for example, 30 gives a 30000 ms sleep. An interrupt
                // lands in the catch below, which reports it, and the loop then continues.
                Thread.sleep(BannerModel.refreshInterval * 1000);
            } catch (Exception e) {
                Logger.log("[ERR]", "showBanner: " + e);
                if (BannerModel.scoreNotifier != null) {
                    BannerModel.scoreNotifier.updateScoreFailed(4, 0, "获取图片失败!");
                }
            }
        }
    }

}
