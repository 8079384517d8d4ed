/*
 * JavaScript bridge that turns the page's load result into message 104 when it is zero and 102
 * otherwise; type is ignored.
 */
package com.ralvatro.offer.plaque;

import android.webkit.JavascriptInterface;

class PlaqueLoadBridge {

	/**
	 * 由js回调插屏加载结果, result 为 0 表示失败
	 */
	@JavascriptInterface
	public void loadViewResult(int type, int result) {
		if (result == 0) {
			PlaqueModel.mainHandler
					.sendEmptyMessage(104);
		} else {
			PlaqueModel.mainHandler
					.sendEmptyMessage(102);
		}
	}
}
