/*
 * Button handler that only cancels the dialog it belongs to.
 */
package com.ralvatro.offer.plaque;

import android.content.DialogInterface;

class DialogCancelListener implements DialogInterface.OnClickListener {
	public void onClick(DialogInterface dialog, int id) {
		dialog.cancel();
	}
}
