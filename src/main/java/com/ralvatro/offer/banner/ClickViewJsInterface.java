/*
 * Lets page JavaScript report a click on a view id. It posts message 103 with the id in arg1, so
 * BannerHandler runs onClickAd on the handler's thread.
 */
package com.ralvatro.offer.banner;

import android.os.Message;
import android.webkit.JavascriptInterface;

// JS调用方法
class ClickViewJsInterface {

	ClickViewJsInterface() {
	}

	@JavascriptInterface
	public void clickView(int viewId) {
		Message msg = new Message();
		msg.what = 103;
		msg.arg1 = viewId;
		BannerModel.handler.sendMessage(msg);
	}

}
