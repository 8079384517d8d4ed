/*
 * Runnable that reports one ad event through EventUploader, using the action code chosen by the
 * caller.
 */
package com.ralvatro.offer.plaque;

import com.ralvatro.offer.sdk.service.EventUploader;
import com.ralvatro.offer.sdk.widget.WallInfo;

class ActionReportTask implements Runnable {
	private final int action;
	private final WallInfo curInfo;

	ActionReportTask(int action, WallInfo curInfo) {
		this.action = action;
		this.curInfo = curInfo;
	}

	public void run() {
		// The ad id is sent twice, once as an int and once as a string, and unboxing it throws if
		// it is null.
		EventUploader.upload(PlaqueModel.appContext, this.action,
				this.curInfo.id.intValue(), this.curInfo.page_type,
				this.curInfo.bannerTag, String.valueOf(this.curInfo.id),
				this.curInfo.ad_type, this.curInfo.resType);
	}
}
