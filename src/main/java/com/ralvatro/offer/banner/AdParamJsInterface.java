/*
 * Gives page JavaScript the ad view parameter string of the ad that BannerModel currently shows.
 */
package com.ralvatro.offer.banner;

import android.webkit.JavascriptInterface;

// JS调用方法
class AdParamJsInterface {

	AdParamJsInterface() {
	}

	@JavascriptInterface
	public String getAdViewParamStr() {
		return BannerModel.getAdViewParamStr(BannerModel.currentAdId);
	}
}
