/*
 * Handles a click on the banner by looking up the ad shown now and starting its download when the
 * ad's state allows it.
 */
package com.ralvatro.offer.banner;

import android.content.Context;
import android.view.View;

import com.ralvatro.offer.score.SdkInitializer;
import com.ralvatro.offer.sdk.service.DownloadManager;
import com.ralvatro.offer.sdk.widget.WallInfo;

/**
 * 监听Banner点击
 */
class BannerClickListener implements View.OnClickListener {

    private final Context context;

    // 项目参数放在构造函数中
    BannerClickListener(Context context) {
        this.context = context;
    }

    @Override
    public void onClick(View v) {

        WallInfo curInfo = BannerModel.getShowAdWallInfo(BannerModel.currentAdId);

		if (curInfo != null) {
			// State 2 is reset to 0 and its entry is removed from SdkInitializer.appTable, so the
			// check below downloads it again.
			if (curInfo.state == 2) {
				curInfo.state = 0;
				SdkInitializer.appTable.remove(String.valueOf(curInfo.id));
			}
			// Only states 0 and 3 start a download. A null ad or any other state makes the click
			// do nothing.
			if (curInfo.state == 0 || curInfo.state == 3) {
				DownloadManager.getInstance(context, null).download(context, curInfo);
			}
		}

    }
}
