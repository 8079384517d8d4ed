/*
 * JavaScript bridge that gives the page the DSP HTML content of the ad it was built with.
 */
package com.ralvatro.offer.plaque;

import android.webkit.JavascriptInterface;

import com.ralvatro.offer.sdk.widget.WallInfo;

class PlaqueHtmlBridge {

	private final WallInfo wallInfo;

	PlaqueHtmlBridge(WallInfo wallInfo) {
		this.wallInfo = wallInfo;
	}

	/**
	 * 供js获取广告的HTML内容
	 */
	@JavascriptInterface
	public String getHTMLContent() {
		// Returns an empty string when no ad was given.
		return (this.wallInfo == null) ? "" : this.wallInfo.dspHtmlContent;
	}
}
