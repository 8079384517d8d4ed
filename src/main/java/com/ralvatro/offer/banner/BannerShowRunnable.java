/*
 * Makes the banner layout visible and advances the banner to its next child. It then reports
 * success to the notifier and sends the show logs for both sources.
 */
package com.ralvatro.offer.banner;

import android.view.View;

/**
 * Shows the next banner and sends the show logs.
 */
class BannerShowRunnable implements Runnable {

    BannerShowRunnable() {
    }

    @Override
    public void run() {

        if (BannerModel.webLayout != null) {
            // When the download button is visible, the children at index 2 and then index 1 are
            // removed. Removing index 2 first keeps index 1 pointing at the same child.
            if (BannerModel.downButton != null && BannerModel.downButton.getVisibility() == View.VISIBLE) {
                BannerModel.webLayout.removeViewAt(2);
                BannerModel.webLayout.removeViewAt(1);
                BannerModel.downButton.setVisibility(View.GONE);
            }
            if (BannerModel.webLayout.getVisibility() != View.VISIBLE) {
                BannerModel.webLayout.setVisibility(View.VISIBLE);
            }
            BannerModel.webLayout.setVisibility(View.VISIBLE);
        }

        // scroll to next banner
        BannerModel.bannerView.showNext();

        if (BannerModel.scoreNotifier != null) {
            // Success is reported with type 4 and zero for both score values.
            BannerModel.scoreNotifier.updateScoreSuccess(4, 0, 0, "banner加载成功!");
        }

        BannerModel.sendYJFShowLog();

        BannerModel.sendDSPShowLog();
    }

}
