/*
 * Intercepts navigation in the banner WebView. For a non-banner URL while the current ad has
 * resType 3, it stores the URL on the ad and opens it through gotoWebActivity.
 */
package com.ralvatro.offer.banner;

import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.ralvatro.offer.sdk.widget.WallInfo;

/**
 * Web View Client class, which is used to accept click from Banner View
 */
class BannerWebViewClient extends WebViewClient {

	BannerWebViewClient() {
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		// Every path returns true, so the WebView never loads a navigated URL itself.
		boolean intercept = true;
		if (!BannerModel.isBannerViewUrl(url)) {
			WallInfo curInfo = BannerModel
					.getShowAdWallInfo(BannerModel.currentAdId);
			if (curInfo != null) {
				if (curInfo.resType == 3) {
					intercept = true;

					// A null URL and DSP_URL are skipped, so they open no activity.
					if (url != null
							&& !url.equals(BannerModel.DSP_URL)) {
						curInfo.ad_url = url;
						BannerModel.gotoWebActivity(BannerModel.appContext,
								curInfo);
					}
				}
			}
		}
		return intercept;
	}

}
