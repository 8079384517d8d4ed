/*
 * Shows the shared plaque dialog, resets loadState to 0 and reports success code 1001 to the
 * notifier, if one is given; the dialog must already exist.
 */
package com.ralvatro.offer.plaque;

import com.ralvatro.offer.sdk.widget.UpdateScordNotifier;

class PlaqueShowSuccessTask implements Runnable {
	private final UpdateScordNotifier updateScordNotifier;

	PlaqueShowSuccessTask(UpdateScordNotifier updateScordNotifier) {
		this.updateScordNotifier = updateScordNotifier;
	}

	public void run() {
		PlaqueModel.dialog.show();
		PlaqueModel.loadState = 0;
		if (this.updateScordNotifier != null)
			this.updateScordNotifier.updateScoreSuccess(5, 1001, 0, "插屏加载成功!");
	}
}
