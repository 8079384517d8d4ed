/* Stand-in for the AdsMogo SDK's interstitial listener interface. */
package com.adsmogo.interstitial;

import android.view.View;

import com.adsmogo.adapters.AdsMogoCustomEventPlatformEnum;
import com.adsmogo.adapters.AdsMogoInterstitialCustomEventPlatformAdapter;

public interface AdsMogoInterstitialListener {
	void onInterstitialClickAd(String paramString);

	void onInterstitialRealClickAd(String paramString);

	View onInterstitialGetView();

	boolean onInterstitialClickCloseButton();

	void onInterstitialCloseAd(boolean paramBoolean);

	Class<? extends AdsMogoInterstitialCustomEventPlatformAdapter> getCustomEvemtPlatformAdapterClass(
			AdsMogoCustomEventPlatformEnum paramAdsMogoCustomEventPlatformEnum);

	void onShowInterstitialScreen(String paramString);

	boolean onInterstitialStaleDated(String paramString);

	void onInitFinish();

	void onVideoReward(String key, double rewardNum);
}
