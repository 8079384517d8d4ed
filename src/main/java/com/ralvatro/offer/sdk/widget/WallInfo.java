package com.ralvatro.offer.sdk.widget;

import android.content.Context;

import com.ralvatro.offer.score.SdkInitializer;
import com.ralvatro.offer.sdk.YjfSDK;
import com.ralvatro.offer.sdk.net.HttpHelper;
import com.ralvatro.offer.sdk.util.AppUtil2;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * One ad as the ad server sends it.
 */
public class WallInfo {

	/** Kinds of ad (ad_type): what a click does. */
	public static final int DOWNLOAD = 1, WEB = 2, CALL = 3, SMS = 4;

	public Integer id;
	public int page_type, bannerTag, ad_type, resType, is_dj, adimage_width, adimage_height;
	/** 0 not downloaded, 1 downloading, 2 downloaded, 3 download failed. */
	public int state;
	public String title, dspHtmlContent, ad_url, down_url, phone, sms_text;
	/** The ad as the server sent it, handed to the ad page. */
	public String param;
	/** DSP tracking URLs, called on show and on click. */
	public List<String> showUrls = new ArrayList<String>(), clickUrls = new ArrayList<String>();

	/**
	 * Asks the ad server for the ads of one type (4 banner, 5 interstitial); null when it fails.
	 */
	public static List<WallInfo> load(Context context, int id, int type, int flag) {
		String body = HttpHelper.request(context, YjfSDK.SERVER + "adlist?app_id=" + AppUtil2.getAppId(context)
				+ "&id=" + id + "&type=" + type + "&flag=" + flag, "");
		try {
			JSONArray array = new JSONArray(body);
			List<WallInfo> list = new ArrayList<WallInfo>();
			for (int i = 0; i < array.length(); i++) {
				JSONObject o = array.getJSONObject(i);
				WallInfo info = new WallInfo();
				info.id = o.getInt("id");
				info.page_type = o.optInt("page_type");
				info.bannerTag = o.optInt("bannerTag");
				info.ad_type = o.optInt("ad_type");
				info.resType = o.optInt("resType");
				info.is_dj = o.optInt("is_dj");
				info.adimage_width = o.optInt("adimage_width");
				info.adimage_height = o.optInt("adimage_height");
				info.title = o.optString("title");
				info.dspHtmlContent = o.optString("dspHtmlContent");
				info.ad_url = o.optString("ad_url");
				info.down_url = o.optString("down_url");
				info.phone = o.optString("phone");
				info.sms_text = o.optString("sms_text");
				info.param = o.toString();
				addAll(info.showUrls, o.optJSONArray("show_urls"));
				addAll(info.clickUrls, o.optJSONArray("click_urls"));
				// an ad whose app file is already here stays downloaded
				if (SdkInitializer.appTable.containsKey(String.valueOf(info.id))) {
					info.state = 2;
				}
				list.add(info);
			}
			return list;
		} catch (Exception e) {
			return null;
		}
	}

	/**
	 * The ad after the one with the given id, the first one when that id is not in the list.
	 */
	public static WallInfo after(List<WallInfo> list, int id) {
		int next = 0;
		for (int i = 0; i < list.size(); i++) {
			if (list.get(i).id.intValue() == id) {
				next = (i + 1) % list.size();
			}
		}
		return list.get(next);
	}

	private static void addAll(List<String> urls, JSONArray array) {
		for (int i = 0; array != null && i < array.length(); i++) {
			urls.add(array.optString(i));
		}
	}
}
