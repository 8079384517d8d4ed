/*
 * Runnable that uploads a display event, action code 4, for one ad, sending its id as both a
 * number and a string, plus its page, banner, ad and resource types.
 */
package com.ralvatro.offer.plaque;

import android.content.Context;

import com.ralvatro.offer.sdk.service.EventUploader;
import com.ralvatro.offer.sdk.widget.WallInfo;

class ShowReportTask implements Runnable {
	private final Context context;
	private final WallInfo wallInfo;

	ShowReportTask(Context context, WallInfo wallInfo) {
		this.context = context;
		this.wallInfo = wallInfo;
	}

	public void run() {
		EventUploader.upload(context, 4, this.wallInfo.id.intValue(),
				this.wallInfo.page_type, this.wallInfo.bannerTag,
				String.valueOf(this.wallInfo.id), this.wallInfo.ad_type,
				this.wallInfo.resType);
	}
}
