/*
 * Uploads one event for a single advertisement when run, using the action code and ad record fixed
 * at construction and the app context held in BannerModel.
 */
package com.ralvatro.offer.banner;

import com.ralvatro.offer.sdk.service.EventUploader;
import com.ralvatro.offer.sdk.widget.WallInfo;

/**
 * Sends an action log for the given advertisement.
 */
class ActionLogRunnable implements Runnable {

    private final int action;
    private final WallInfo curInfo;

    // 项目参数放在构造函数中
    ActionLogRunnable(int action, WallInfo curInfo) {
        this.action = action;
        this.curInfo = curInfo;
    }

    @Override
    public void run() {
        // The ad id is sent twice: once as an int, and once as a string in the id-list slot, which
        // BannerStatRunnable fills with comma-joined ids.
        EventUploader.upload(BannerModel.appContext, action, curInfo.id.intValue(),curInfo.page_type,curInfo.bannerTag,curInfo.id+"",curInfo.ad_type,curInfo.resType);
    }

}
