package com.ralvatro.offer.sdk.view;

import android.content.Context;
import android.widget.ViewFlipper;

/**
 * The banner's view, handed to the app by BannerSDK.getBanner.
 */
public class BannerView extends ViewFlipper {

	public BannerView(Context context) {
		super(context);
	}
}
