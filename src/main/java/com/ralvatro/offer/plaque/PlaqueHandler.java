/*
 * Main-thread handler that maps message codes to PlaqueModel actions: 101 refreshes the HTML, 102
 * handles load success, 103 handles a click with its type in arg1, and 104 reports preload failure
 * 1006.
 */
package com.ralvatro.offer.plaque;

import android.os.Handler;
import android.os.Message;

/**
 * 
 * Handler处理消息
 *
 */
class PlaqueHandler extends Handler {
	@Override
	public void handleMessage(Message msg) {

		switch (msg.what) {


			case 104://插屏预加载失败
				if(PlaqueModel.scoreNotifier!=null){
					PlaqueModel.scoreNotifier.updateScoreFailed(5,1006, "插屏预加载失败!");
				}
				break;
			case 101://刷新插屏HTML
				PlaqueModel.refreshPlaqueHTML();
				break;
			case 102://插屏加载成功
				PlaqueModel.onPlaqueViewLoadSuccess();
				break;
			case 103://点击广告
				PlaqueModel.onClickAd(msg.arg1);
				break;
		}
		super.handleMessage(msg);
	}

}
