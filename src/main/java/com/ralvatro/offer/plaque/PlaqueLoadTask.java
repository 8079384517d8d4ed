/*
 * Background load of the plaque ad. It fetches the ad list from the server, picks the ad to show,
 * and on success posts PlaqueDialogTask to the activity's UI thread. A failure at any step,
 * including an exception, sets loadState to 2 and reports code 1006 to the notifier, if one is
 * present. It replaces PlaqueModel's shared wallInfoList and currentWallInfo.
 */
package com.ralvatro.offer.plaque;

import android.app.Activity;
import android.content.Context;

import com.ralvatro.offer.sdk.widget.UpdateScordNotifier;

/**
 * 
 * 插屏加载线程
 * 
 */

class PlaqueLoadTask implements Runnable {
	private final int plaqueFlag;
	private final Context context;

	private final UpdateScordNotifier updateScordNotifier;

	PlaqueLoadTask(int plaqueFlag, Context context,
			UpdateScordNotifier updateScordNotifier) {
		this.plaqueFlag = plaqueFlag;
		this.context = context;
		this.updateScordNotifier = updateScordNotifier;
	}

	public void run() {
		try {
			// loadState is reset to 0 at the start; 2 marks a failed load.
			PlaqueModel.loadState = 0;
			int value = PlaqueModel.getPlaueFlag(this.plaqueFlag);
			if (PlaqueModel.wallInfoList != null) {
				// The old list object is emptied before the reference is replaced, so any holder
				// of it sees it empty.
				PlaqueModel.wallInfoList.clear();
			}
			PlaqueModel.wallInfoList = PlaqueModel.adListFromServer(this.context, -1, 5, value);
			PlaqueModel.preloadPending = true;
			if ((PlaqueModel.wallInfoList != null)
					&& (PlaqueModel.wallInfoList.size() > 0)) {
				PlaqueModel.currentWallInfo = PlaqueModel.getAdWallInfo(
						this.context, PlaqueModel.wallInfoList);
				if (PlaqueModel.currentWallInfo == null) {
					PlaqueModel.loadState = 2;
					if (this.updateScordNotifier != null) {
						this.updateScordNotifier.updateScoreFailed(5, 1006, "插屏预加载失败!");
					}
				} else {
					// The context is cast to Activity, so it must be one; a finishing activity
					// gets no dialog and no callback.
					if ((this.context != null)
							&& (!((Activity) this.context).isFinishing())) {
						((Activity) this.context)
								.runOnUiThread(new PlaqueDialogTask(this,
										this.context));
					}
				}
			} else {
				PlaqueModel.loadState = 2;
				if (this.updateScordNotifier != null)
					this.updateScordNotifier.updateScoreFailed(5, 1006, "插屏预加载失败!");
			}
		} catch (Exception e) {
			// An exception fails the load like an empty list.
			PlaqueModel.preloadPending = true;
			PlaqueModel.loadState = 2;
			if (this.updateScordNotifier != null)
				this.updateScordNotifier.updateScoreFailed(5, 1006, "插屏预加载失败!");

			e.printStackTrace();
		}
	}
}
