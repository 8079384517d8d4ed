/*
 * Decides when to show an interstitial ad between stages. init sets up the ad SDK with the app key
 * and a listener and loads the persisted stage count. setValues can replace the defaults with
 * values from the remote config, oneStagePlayed advances the counters after each stage, and
 * showInterAd shows an ad only when all of them allow it. The stage count is kept across launches,
 * but the position within the interval restarts at each launch.
 */
package com.pelralia.games.config;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;
import android.view.View;

import com.adsmogo.adapters.AdsMogoCustomEventPlatformEnum;
import com.adsmogo.adapters.AdsMogoInterstitialCustomEventPlatformAdapter;
import com.adsmogo.interstitial.AdsMogoInterstitialListener;
import com.adsmogo.interstitial.AdsMogoInterstitialManager;
import com.adsmogo.natives.util.L;
import com.pelralia.games.llktfboys.R;

import org.cocos2dx.lua.AppActivity;

public class MogoInterAdManager {

	/**
	 * Number of stages between ads; it must be positive because oneStagePlayed takes the index
	 * modulo it.
	 */
	private static int interval;
	/**
	 * Total stages played, persisted under played_number.
	 */
	private static int playedNum;
	/**
	 * Position within the current interval; 0 means an ad may show.
	 */
	private static int interval_index;
	private static int startShowAdThreshold;
	private static boolean enabled;
	
	private static String SHARED_PREFERENCE_NAME = "inter_ad";
	private static String PLAYED_NUMBER = "played_number";

	public static void setValues(int _interval, boolean _enabled,
			int _startShowAdThreshold) {
		interval = _interval;
		enabled = _enabled;
		startShowAdThreshold = _startShowAdThreshold;
	}
	
	/**
	 * Callbacks from the ad SDK. Most only log, but onInterstitialGetView returns the activity's
	 * decor view to the SDK and the close-button callback returns true.
	 */
	static AdsMogoInterstitialListener adsmogoFullListener = new AdsMogoInterstitialListener() {

		@Override
		public void onInterstitialClickAd(String paramString) {
			L.v("AdsMOGO SDK", "=====onInterstitialClickAd=====:" + paramString);
		}

		@Override
		public void onInterstitialRealClickAd(String paramString) {
			L.v("AdsMOGO SDK", "=====onInterstitialRealClickAd=====:"
					+ paramString);
		}

		@Override
		public View onInterstitialGetView() {
			L.v("AdsMOGO SDK", "=====onInterstitialGetView=====");
			Log.i("adsmogo", "get view");
			View decorView = AppActivity.STATIC_REF.getWindow()
					.getDecorView();
			return decorView;
		}

		@Override
		public boolean onInterstitialClickCloseButton() {
			L.v("AdsMOGO SDK", "=====关闭按钮回调=====  ");
			return true;

		}

		@Override
		public void onInterstitialCloseAd(boolean paramBoolean) {
			if (paramBoolean) {
				L.v("AdsMOGO SDK", "=====自动关闭=====  ");
			} else if (!paramBoolean) {
				L.v("AdsMOGO SDK", "=====手动关闭=====  ");
			}

		}

		@Override
		public Class<? extends AdsMogoInterstitialCustomEventPlatformAdapter> getCustomEvemtPlatformAdapterClass(
				AdsMogoCustomEventPlatformEnum paramAdsMogoCustomEventPlatformEnum) {
			return null;
		}

		@Override
		public void onShowInterstitialScreen(String paramString) {
			L.v("AdsMOGO SDK", "======onShowInterstitialScreen=====");
			Log.i("adsmogo", "inter ad show");
		}

		@Override
		public boolean onInterstitialStaleDated(String paramString) {
			L.v("AdsMOGO SDK", "=====onInterstitialStaleDated=====");
			Log.i("adsmogo", "inter ad dated");
			return false;
		}

		@Override
		public void onInitFinish() {
			Log.i("adsmogo", "init finished ");
		}

		@Override
		public void onVideoReward(String key, double rewardNum) {
		}
	};

	public static void init(Activity activity) {
		AdsMogoInterstitialManager.setDefaultInitAppKey(activity
				.getString(R.string.mogo_id));
		AdsMogoInterstitialManager.setInitActivity(activity);
		AdsMogoInterstitialManager.shareInstance().initDefaultInterstitial();
		AdsMogoInterstitialManager.shareInstance().defaultInterstitial()
				.setAdsMogoInterstitialListener(adsmogoFullListener);

		SharedPreferences sp = activity.getSharedPreferences(
				SHARED_PREFERENCE_NAME, activity.MODE_PRIVATE);
		playedNum = sp.getInt(PLAYED_NUMBER, 0);
		
		// These defaults apply until setValues runs: ads are on, every stage counts, and ads start
		// once more than 4 stages have been played.
		enabled = true;
		interval = 1;
		// Starting at -1 makes the first oneStagePlayed land on 0.
		interval_index = -1;
		startShowAdThreshold = 4;
	}

	public static void saveConfig(Context context) {
		SharedPreferences sp = context.getSharedPreferences(
				SHARED_PREFERENCE_NAME, context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sp.edit();
		editor.putInt(PLAYED_NUMBER, playedNum);
		editor.commit();
	}

	/**
	 * With interval 3 the index goes from -1 to 0, 1, 2, 0, so ads are possible on the 1st, 4th
	 * and 7th stage of a launch; playedNum is saved on every call.
	 */
	public static void oneStagePlayed(Context context) {
		interval_index++;
		interval_index %= interval;

		playedNum++;
		saveConfig(context);
	}

	public static void showInterAd() {		
		// With the default threshold of 4, the first ad can appear after the fifth stage, and only
		// when the interval index is 0.
		if (!enabled || playedNum <= startShowAdThreshold || interval_index != 0)
			return;
		AdsMogoInterstitialManager.shareInstance().defaultInterstitialShow(true);
		Log.i("show inter ad", "show inter ad");
	}

	public static void cancelInterAd() {
		AdsMogoInterstitialManager.shareInstance().defaultInterstitialCancel();
	}
}
