/*
 * JavaScript bridge that returns PlaqueModel's ad view parameter string to the page.
 */
package com.ralvatro.offer.plaque;

import android.webkit.JavascriptInterface;

/*screen 参数获取*/
class PlaqueParamBridge {

	/**
	 * 在js中获取参数
	 */
	@JavascriptInterface
	public String getAdViewParamStr() {
		return PlaqueModel.getAdViewParamStr();
	}
}
