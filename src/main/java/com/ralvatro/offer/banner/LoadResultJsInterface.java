package com.ralvatro.offer.banner;

import android.os.Message;
import android.webkit.JavascriptInterface;

class LoadResultJsInterface {

	LoadResultJsInterface() {
	}

	@JavascriptInterface
	public void loadViewResult(int viewId, int loadResult) {
		// 根据加载结果反馈相应事件
		if (loadResult == 1) {
			Message msg = new Message();
			msg.what = 102;
			BannerModel.handler.sendMessage(msg);
		} else {
			BannerModel.handler.sendEmptyMessage(104);
		}
	}
}
