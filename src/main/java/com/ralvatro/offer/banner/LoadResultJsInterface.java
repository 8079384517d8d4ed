/*
 * Lets page JavaScript report a load result. A result of 1 posts message 102 to show the banner,
 * and any other value posts 104 to report failure; viewId is not used.
 */
package com.ralvatro.offer.banner;

import android.webkit.JavascriptInterface;

class LoadResultJsInterface {

	LoadResultJsInterface() {
	}

	@JavascriptInterface
	public void loadViewResult(int viewId, int loadResult) {
		// 根据加载结果反馈相应事件
		if (loadResult == 1) {
			BannerModel.handler.sendEmptyMessage(102);
		} else {
			BannerModel.handler.sendEmptyMessage(104);
		}
	}
}
