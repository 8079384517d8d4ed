package com.ralvatro.offer.banner;

import com.ralvatro.offer.sdk.service.EventUploader;
import com.ralvatro.offer.sdk.widget.WallInfo;

/**
 * Logs the current advertisement and the DJ advertisements in one request.
 */
class BannerStatRunnable implements Runnable {

	@Override
	public void run() {

		String ids = "";
		WallInfo curDelta;
		int Is_banner=0;
		int page_type = 0;
		int type=0;
		int is_dj_type=0;
		// Collects the current ad and every ad with is_dj 1 as comma-separated ids, e.g.
		// "12,40,41". The other fields come from the last match only.
		for (int ii = 0; ii < BannerModel.adList.size(); ii++) {
			curDelta = (WallInfo) BannerModel.adList.get(ii);
			if (curDelta != null
					&& (curDelta.id.intValue() == BannerModel.currentAdId || curDelta.is_dj==1)) {

				page_type = curDelta.page_type;
				Is_banner=curDelta.bannerTag;
				type=curDelta.ad_type;
				is_dj_type=curDelta.resType;

				if (!ids.equals("")) {
					ids += ",";
				}
				ids += curDelta.id;
			}
		}
		// Nothing is uploaded when no ad matched.
		if (!ids.equals("")) {
			EventUploader.upload(BannerModel.appContext,6,BannerModel.currentAdId,page_type,Is_banner,ids,type,is_dj_type);
		}
	}

}
