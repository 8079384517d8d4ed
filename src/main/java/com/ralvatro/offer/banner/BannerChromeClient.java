/*
 * Watches page load progress in the banner WebView and records it in BannerModel.loadCount. When a
 * page finishes loading, it asks the banner handler to show the view.
 */
package com.ralvatro.offer.banner;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

/**
 * Web Chrome Client
 */
class BannerChromeClient extends WebChromeClient {

	BannerChromeClient() {
	}

	private void setProgress(int progress) {

	}

	@Override
	public void onProgressChanged(WebView view, int newProgress) {
		super.onProgressChanged(view, newProgress);

		// 修改进度
		setProgress(newProgress * 100);

		// The raw 0 to 100 value is stored, not the scaled one passed to setProgress.
		BannerModel.loadCount = newProgress;

		// 如果进度大于等于100,并且地址不是广告地址,执行显示事件
		if (newProgress >= 100
				&& !BannerModel.isBannerViewUrl(BannerModel.webView.getUrl())) {
			// Message 102 makes BannerHandler call refreshBannerView. URLs for which
			// isBannerViewUrl is true never trigger it, even at 100.
			BannerModel.handler.sendEmptyMessage(102);
		}
	}

}
