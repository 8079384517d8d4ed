package com.ralvatro.offer.sdk;

import android.content.Context;

import com.ralvatro.offer.sdk.net.HttpHelper;
import com.ralvatro.offer.sdk.util.AppUtil2;
import com.ralvatro.offer.sdk.util.Logger;
import com.ralvatro.offer.sdk.widget.UpdateScordNotifier;

import org.json.JSONObject;

/**
 * Initialises the SDK for this app with the ad server.
 */
public class YjfSDK {

	public static final String SERVER = "http://sdk.adservice.example/EScore_Service/";

	private final Context context;
	private final UpdateScordNotifier notifier;

	private YjfSDK(Context context, UpdateScordNotifier notifier) {
		this.context = context;
		this.notifier = notifier;
	}

	public static YjfSDK getInstance(Context context, UpdateScordNotifier notifier) {
		return new YjfSDK(context, notifier);
	}

	/**
	 * Off the caller's thread, asks the ad server to initialise this app (known by its package
	 * name), keeps its answer and then tells the notifier.
	 */
	public void initInstance(String appId, String appSecret, String userId, String channel) {
		new Thread(new Runnable() {
			public void run() {
				String body = HttpHelper.request(context, SERVER + "init?pkg=" + context.getPackageName(), "");
				try {
					JSONObject answer = new JSONObject(body);
					AppUtil2.prefs(context).edit().putString("initCache", body)
							.putString("appId", answer.getString("app_id"))
							.putString("plaqueShow", answer.optString("plaqueShow", "0"))
							.putInt("refreshInterval", answer.optInt("refresh", 5)).commit();
				} catch (Exception e) {
					Logger.log("[ERR]", "init failed: " + e);
					if (notifier != null) {
						notifier.updateScoreFailed(0, 0, "初始化失败!");
					}
					return;
				}
				if (notifier != null) {
					notifier.updateScoreSuccess(0, 0, 0, "初始化成功!");
				}
			}
		}).start();
	}
}
