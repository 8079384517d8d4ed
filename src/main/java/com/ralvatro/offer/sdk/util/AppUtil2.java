/*
 * Reads the SDK's private preferences file and converts dp sizes to pixels.
 */
package com.ralvatro.offer.sdk.util;

import android.content.Context;
import android.content.SharedPreferences;

public class AppUtil2 {

	/** What YjfSDK keeps of the ad server's init answer. */
	public static SharedPreferences prefs(Context context) {
		return context.getSharedPreferences("com.emar.escore.sdk.SharedPreferences", Context.MODE_PRIVATE);
	}

	public static String getInitCache(Context context) {
		// Null until init has stored an answer.
		return prefs(context).getString("initCache", null);
	}

	public static String getAppId(Context context) {
		return prefs(context).getString("appId", null);
	}

	/**
	 * Rounds to the nearest pixel: 3 dp at density 1.5 gives 4.5 + 0.5, which becomes 5.
	 */
	public static int dip2px(Context context, int dip) {
		return (int) (dip * context.getResources().getDisplayMetrics().density + 0.5f);
	}
}
