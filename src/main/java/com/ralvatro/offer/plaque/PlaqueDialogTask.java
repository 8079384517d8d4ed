/*
 * Prepares the shared plaque dialog for PlaqueModel.currentWallInfo. On the first run it builds
 * the dialog; on later runs it resizes the existing content. Either way it then sends message 101
 * so the handler refreshes the HTML. It must run on the UI thread, after currentWallInfo is set.
 */
package com.ralvatro.offer.plaque;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import com.ralvatro.offer.sdk.util.AppUtil2;

class PlaqueDialogTask implements Runnable {
	final PlaqueLoadTask loadTask;
	private final Context context;

	PlaqueDialogTask(PlaqueLoadTask loadTask, Context context) {
		this.loadTask = loadTask;
		this.context = context;
	}

	public void run() {
		if (PlaqueModel.dialog == null) {
			// The view is built at half the ad image size; for example, a 600 by 400 image gives
			// 300 by 200.
			LinearLayout layout = PlaqueModel.getPlaqueView(
					this.context,
					PlaqueModel.currentWallInfo,
					PlaqueModel.currentWallInfo.adimage_width / 2,
					PlaqueModel.currentWallInfo.adimage_height / 2);
			PlaqueModel.dialog = new Dialog(this.context,
					android.R.style.Theme_Translucent_NoTitleBar);
			PlaqueModel.dialog.setContentView(layout);
			// Back cannot close it, and any dismissal runs DialogDismissListener.
			PlaqueModel.dialog.setCancelable(false);

			PlaqueModel.dialog
					.setOnDismissListener(new DialogDismissListener(this));
		} else {
			if (PlaqueModel.contentLayout != null) {
				// Reuse path: half the image size plus 6 dip, converted to pixels.
				PlaqueModel.contentLayout.getLayoutParams().width = AppUtil2
						.dip2px(this.context,
								6 + PlaqueModel.currentWallInfo.adimage_width / 2);
				PlaqueModel.contentLayout.getLayoutParams().height = AppUtil2
						.dip2px(this.context,
								6 + PlaqueModel.currentWallInfo.adimage_height / 2);

				if ((PlaqueModel.actionButton != null)
						&& (PlaqueModel.actionButton.getVisibility() == View.VISIBLE)) {
					PlaqueModel.actionButton.setVisibility(View.GONE);
					// Removes index 3 before 2 so the first removal does not shift the second
					// target.
					PlaqueModel.contentLayout.removeViewAt(3);
					PlaqueModel.contentLayout.removeViewAt(2);
				}
			}
		}
		PlaqueModel.mainHandler
				.sendEmptyMessage(101);
	}
}
