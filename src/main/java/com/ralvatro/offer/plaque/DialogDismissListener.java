/*
 * When the plaque dialog is dismissed, marks a preload as pending and reports close code 1002 to
 * the score notifier, if one is set.
 */
package com.ralvatro.offer.plaque;

import android.content.DialogInterface;

class DialogDismissListener implements DialogInterface.OnDismissListener {
	final PlaqueDialogTask dialogTask;

	DialogDismissListener(PlaqueDialogTask dialogTask) {
		this.dialogTask = dialogTask;
	}

	public void onDismiss(DialogInterface dialog) {
		PlaqueModel.preloadPending = true;
		if (PlaqueModel.scoreNotifier != null)
			PlaqueModel.scoreNotifier.updateScoreSuccess(5, 1002, 0, "插屏关闭!");
	}
}
