/*
 * Notifier used while the base SDK initialises: on success it starts the plaque preload with the
 * SDK's current context and notifier, and a failure does nothing.
 */
package com.ralvatro.offer.plaque;

import com.ralvatro.offer.sdk.widget.UpdateScordNotifier;

class PreloadScoreNotifier implements UpdateScordNotifier {
	private final int plaqueFlag;
	final PlaqueSDK sdk;

	PreloadScoreNotifier(PlaqueSDK sdk, int plaqueFlag) {
		this.sdk = sdk;
		this.plaqueFlag = plaqueFlag;
	}

	public void updateScoreFailed(int result, int reasonCode, String message) {
	}

	public void updateScoreSuccess(int type, int code, int point, String info) {
		PlaqueModel.preloadingPlaque(this.sdk.context, this.plaqueFlag,
				this.sdk.updateScordNotifier);
	}
}
