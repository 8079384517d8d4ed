/*
 * Signals load success with message 102 once page progress reaches 100 and the web view's URL is
 * not the plaque view URL.
 */
package com.ralvatro.offer.plaque;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

/**
 * 
 * 插屏WebChromeClient
 * 
 */
class PlaqueWebChromeClient extends WebChromeClient {

	private void setProgress(int progress) {

	}

	@Override
	public void onProgressChanged(WebView view, int newProgress) {
		super.onProgressChanged(view, newProgress);

		setProgress(newProgress * 100);
		if ((newProgress >= 100)
				&& (!PlaqueModel.isPlaqueViewUrl(PlaqueModel.plaqueWebView
						.getUrl()))) {
			PlaqueModel.mainHandler
					.sendEmptyMessage(102);
		}
	}
}
