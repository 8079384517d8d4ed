/*
 * Stand-in for the AdsMogo SDK's interstitial manager. No network and no ad: it keeps the
 * listener and calls it: onInitFinish after init, onInterstitialGetView and
 * onShowInterstitialScreen on show, onInterstitialCloseAd on cancel. defaultInterstitial()
 * returns the manager itself, which takes the listener.
 */
package com.adsmogo.interstitial;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

public class AdsMogoInterstitialManager {
	private static final AdsMogoInterstitialManager INSTANCE = new AdsMogoInterstitialManager();
	private static String appKey;
	private AdsMogoInterstitialListener listener;

	public static void setDefaultInitAppKey(String key) {
		appKey = key;
	}

	public static void setInitActivity(Activity activity) {
	}

	public static AdsMogoInterstitialManager shareInstance() {
		return INSTANCE;
	}

	public void initDefaultInterstitial() {
		Log.i("AdsMogo stand-in", "init " + appKey);
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			public void run() {
				if (listener != null) {
					listener.onInitFinish();
				}
			}
		});
	}

	public AdsMogoInterstitialManager defaultInterstitial() {
		return this;
	}

	public void setAdsMogoInterstitialListener(AdsMogoInterstitialListener l) {
		listener = l;
	}

	public void defaultInterstitialShow(boolean show) {
		Log.i("AdsMogo stand-in", "show on " + listener.onInterstitialGetView());
		listener.onShowInterstitialScreen(appKey);
	}

	public void defaultInterstitialCancel() {
		listener.onInterstitialCloseAd(false);
	}
}
