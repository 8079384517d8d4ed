/*
 * Returns true for every navigation, so the plaque web view never loads it itself. For ads with
 * resource type 3, a non-null URL other than the plaque view and DSP URLs becomes the ad URL and
 * opens the web activity.
 */
package com.ralvatro.offer.plaque;

import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * 
 * 插屏WebViewClient
 *
 */
class PlaqueWebViewClient extends WebViewClient {



	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		if ((!PlaqueModel.isPlaqueViewUrl(url))
				&& (PlaqueModel.currentWallInfo != null)
				&& (PlaqueModel.currentWallInfo.resType == 3)&&
				url!=null&&!url.equals(PlaqueModel.DSP_URL)) {
			PlaqueModel.currentWallInfo.ad_url = url;
			PlaqueModel.gotoWebActivity(PlaqueModel.appContext,
					PlaqueModel.currentWallInfo);
		}

		return true;
	}
}
