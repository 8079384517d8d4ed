/*
 * JavaScript bridge that forwards an ad click from the page to the main handler as message 103.
 */
package com.ralvatro.offer.plaque;

import android.os.Message;
import android.webkit.JavascriptInterface;

class PlaqueClickBridge {

	/**
	 * 由js回调广告点击事件
	 */
	@JavascriptInterface
	public void clickView(int type) {
		Message message = new Message();
		message.what = 103;
		// arg1 carries the click type.
		message.arg1 = type;
		PlaqueModel.mainHandler.sendMessage(message);
	}
}
