/*
 * Uploads a single action-4 event for one ad when run, using the context and ad record fixed at
 * construction.
 */
package com.ralvatro.offer.banner;

import android.content.Context;

import com.ralvatro.offer.sdk.service.EventUploader;
import com.ralvatro.offer.sdk.widget.WallInfo;

/**
 * Sends the log with action 4 for the given advertisement.
 */
class WallShowLogRunnable implements Runnable {

    private final Context context;
    private final WallInfo wallInfo;

    // 项目参数放在构造函数中
    WallShowLogRunnable(Context context, WallInfo wallInfo) {
        this.context = context;
        this.wallInfo = wallInfo;
    }

    @Override
    public void run() {

		// The id is sent both as an int and as a one-entry id string. A null id throws before any
		// upload happens.
		EventUploader.upload(context, 4, wallInfo.id.intValue(),
				wallInfo.page_type, wallInfo.bannerTag, wallInfo.id + "", wallInfo.ad_type, wallInfo.resType);
    }

}
