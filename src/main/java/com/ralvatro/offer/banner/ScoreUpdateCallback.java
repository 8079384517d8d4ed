/*
 * Receives the outcome of the SDK initialization that BannerRefreshTask starts. On success it
 * changes the banner right away if isTopActivy is true. On failure it forwards a type 4 failure to
 * the notifier held by BannerModel. The incoming type, score and message are not passed on in
 * either case.
 */
package com.ralvatro.offer.banner;

import android.content.Context;

import com.ralvatro.offer.sdk.view.BannerView;
import com.ralvatro.offer.sdk.widget.UpdateScordNotifier;

/**
 * Callback from updating Banner when score updated.
 */
class ScoreUpdateCallback implements UpdateScordNotifier {

    private final Context context;

    /**
     * Passed through to changeBanner unchanged, just as the refresh loop passes its own flag.
     */
    private final int bannerFlag;

    private final BannerView bannerView;

    final BannerRefreshTask outerTask; // outer object

    ScoreUpdateCallback(BannerRefreshTask bannerRefreshTask, Context context, BannerView bannerView, int bannerFlag) {

        this.outerTask = bannerRefreshTask; // save outer object
        this.context = context;
        this.bannerView = bannerView;
        this.bannerFlag = bannerFlag;
    }

    @Override
    public void updateScoreFailed(int type, int score, String msg) {
        if (BannerModel.scoreNotifier != null) {
            BannerModel.scoreNotifier.updateScoreFailed(4, 0, "获取图片失败!");
        }

    }

    @Override
    public void updateScoreSuccess(int type, int score, int score_total, String msg) {
        // Uses the same check as the refresh loop's cache-present branch, so the banner changes
        // only when isTopActivy returns true.
        if (BannerModel.isTopActivy(context)) {
            BannerModel.changeBanner(context, bannerView, bannerFlag);
        }
    }

}
