/* Stand-in for the AdsMogo SDK's custom event adapter base class (named by the listener only). */
package com.adsmogo.adapters;

public abstract class AdsMogoInterstitialCustomEventPlatformAdapter {
}
