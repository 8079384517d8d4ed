package com.ralvatro.offer.sdk.service;

import android.content.Context;

import com.ralvatro.offer.sdk.YjfSDK;
import com.ralvatro.offer.sdk.net.HttpHelper;
import com.ralvatro.offer.sdk.util.AppUtil2;

/**
 * Sends one event of an ad (4 shown, 6 shown with the DJ ads, 2 clicked) to the ad server.
 */
public class EventUploader {

	public static void upload(Context context, int action, int adId, int pageType, int bannerTag,
			String ids, int adType, int resType) {
		HttpHelper.request(context, YjfSDK.SERVER + "event?app_id=" + AppUtil2.getAppId(context)
				+ "&action=" + action + "&ad_id=" + adId + "&page_type=" + pageType + "&banner_tag=" + bannerTag
				+ "&ids=" + ids + "&ad_type=" + adType + "&res_type=" + resType, "");
	}
}
