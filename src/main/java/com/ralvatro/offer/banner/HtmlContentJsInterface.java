/*
 * Gives page JavaScript the DSP HTML of the ad shown now, or an empty string when that ad is not
 * found.
 */
package com.ralvatro.offer.banner;

import android.webkit.JavascriptInterface;

import com.ralvatro.offer.sdk.widget.WallInfo;

class HtmlContentJsInterface {

	HtmlContentJsInterface() {
	}

	@JavascriptInterface
	public String getHTMLContent() {
		WallInfo info = BannerModel.getShowAdWallInfo(BannerModel.currentAdId);
		if (info == null) {
			return "";
		}
		return info.dspHtmlContent;
	}
}
