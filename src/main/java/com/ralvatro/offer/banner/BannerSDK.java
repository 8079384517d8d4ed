/*
 * Entry point for host apps. One shared instance holds the latest context and score notifier,
 * hands out the banner view through BannerModel and starts its display there. Each getInstance
 * call replaces the stored context, and the two-argument form also replaces the notifier, so a
 * later call changes the context used for banners shown afterwards.
 */
package com.ralvatro.offer.banner;

import android.content.Context;

import com.ralvatro.offer.sdk.view.BannerView;
import com.ralvatro.offer.sdk.widget.UpdateScordNotifier;

/**
 * This would be used as a external call
 */

public class BannerSDK {

    /**
     * This field is public, and it stays null until the first getInstance call.
     */
    public static BannerSDK instance = null;

    private Context context = null;

    private UpdateScordNotifier updateScordNotifier = null;

    private BannerSDK() {
    }

    public static BannerSDK getInstance(Context context) {
        // The instance is created on the first call. The one-argument form keeps any notifier set
        // earlier.
        if (instance == null) {
            instance = new BannerSDK();
        }
        instance.setContext(context);
        return instance;
    }

    public static BannerSDK getInstance(Context context,
            UpdateScordNotifier notifier) {
        if (instance == null) {
            instance = new BannerSDK();
        }
        instance.setContext(context);
        instance.setUpdateScordNotifier(notifier);
        return instance;
    }

    private void setContext(Context context) {
        this.context = context;
    }

    private void setUpdateScordNotifier(UpdateScordNotifier updateScordNotifier) {
        this.updateScordNotifier = updateScordNotifier;
    }

    public BannerView getBanner() {
        // Uses the context from the most recent getInstance call.
        return BannerModel.getTuiBanner(context);
    }

    public UpdateScordNotifier getUpdateScordNotifier() {
        return this.updateScordNotifier;
    }

    /**
     * Passes flag 0 and the current notifier. The method is synchronized on the instance, so two
     * show calls do not interleave.
     */
    public synchronized void showBanner(BannerView bv) {
        BannerModel.showBanner(context, bv, 0, this.updateScordNotifier);
    }


}
