/*
 * Button handler that only cancels its dialog, the same as DialogCancelListener.
 */
package com.ralvatro.offer.plaque;

import android.content.DialogInterface;

class SecondaryDialogCancelListener implements DialogInterface.OnClickListener {
	/**
	 * 取消按钮监听事件
	 */
	public void onClick(DialogInterface dialog, int id) {
		dialog.cancel();
	}
}
