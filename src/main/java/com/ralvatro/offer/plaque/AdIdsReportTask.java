/*
 * Joins the ids of the current ad and of every list entry whose is_dj is 1 into one
 * comma-separated string, then reports them together as event 6 in a single upload.
 */
package com.ralvatro.offer.plaque;

import com.ralvatro.offer.sdk.service.EventUploader;
import com.ralvatro.offer.sdk.widget.WallInfo;

class AdIdsReportTask implements Runnable {
	public void run() {
		int pageType = 0;

		int bannerTag = 0;

		int adType = 0;
		int curResType = 0;

		String adIds = "";
		for (int i = 0; i < PlaqueModel.wallInfoList.size(); i++) {
			WallInfo info = PlaqueModel.wallInfoList.get(i);
			// Skips null entries and any entry that is neither the current ad by id nor flagged
			// with is_dj 1.
			if ((info == null)
					|| ((info.id != PlaqueModel.currentWallInfo.id) && (info.is_dj != 1))) {
				continue;
			}
			// These are overwritten on each match, so the upload carries the last match's types;
			// for example, ids 7 and 9 give "7,9".
			pageType = info.page_type;
			bannerTag = info.bannerTag;
			adType = info.ad_type;
			curResType = info.resType;
			if (!adIds.equals("")) {
				adIds += ",";
			}
			adIds += info.id;
		}

		// Nothing is sent when no entry matched.
		if (!adIds.equals("")) {
			EventUploader.upload(PlaqueModel.appContext, 6,
					PlaqueModel.currentWallInfo.id.intValue(), pageType,
					bannerTag, adIds, adType, curResType);
		}
	}
}
