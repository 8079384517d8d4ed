/*
 * Builds a comma-joined id list from BannerModel.adList and uploads it as a single action-6 event.
 */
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
		WallInfo info;
		int bannerTag=0;
		int pageType = 0;
		int adType=0;
		int resType=0;
		// An ad matches when its id equals currentAdId or its is_dj is 1. For example, matches
		// with ids 5 and 9 give "5,9". Page type, tag, ad type and res type are taken from the
		// last match.
		for (int i = 0; i < BannerModel.adList.size(); i++) {
			info = BannerModel.adList.get(i);
			if (info != null
					&& (info.id.intValue() == BannerModel.currentAdId || info.is_dj==1)) {

				pageType = info.page_type;
				bannerTag=info.bannerTag;
				adType=info.ad_type;
				resType=info.resType;

				if (!ids.equals("")) {
					ids += ",";
				}
				ids += info.id;
			}
		}
		// Nothing is sent when no ad matched.
		if (!ids.equals("")) {
			EventUploader.upload(BannerModel.appContext,6,BannerModel.currentAdId,pageType,bannerTag,ids,adType,resType);
		}
	}

}
