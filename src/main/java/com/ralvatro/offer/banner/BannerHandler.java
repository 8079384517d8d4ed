/*
 * Dispatches banner work by message code: 101 reloads the banner HTML, 102 refreshes the banner
 * view, 103 handles a click on the view id carried in arg1, and 104 reports a load failure.
 */
package com.ralvatro.offer.banner;

import android.os.Handler;
import android.os.Message;

/**
 * 处理所有Handler事件
 */
class BannerHandler extends Handler {

    /**
     * The no-argument Handler constructor binds to the Looper of the thread that creates it.
     */
    BannerHandler() {
    }

    @Override
    public void handleMessage(Message message) {

        switch (message.what) {
            case 101:
                BannerModel.refreshBannerHTML(BannerModel.appContext);
                break;
            case 102:
                BannerModel.refreshBannerView(BannerModel.appContext);
                break;
            case 103:
            	BannerModel.onClickAd(message.arg1);
                break;
            case 104:
                if (BannerModel.scoreNotifier != null) {
                    // The failure goes out with type 4 and code 400, and only when a notifier is
                    // registered.
                    BannerModel.scoreNotifier.updateScoreFailed(4, 400, "banner加载失败!");
                }
                break;
            default:
                break;
        }

        super.handleMessage(message);
    }
}
