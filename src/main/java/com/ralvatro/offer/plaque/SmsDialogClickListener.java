/*
 * Dialog button handler that sends the stored message to the stored number through Util.sendSMS,
 * then sends click log type 2, like the call listener.
 */
package com.ralvatro.offer.plaque;

import android.content.Context;
import android.content.DialogInterface;

import com.ralvatro.offer.sdk.util.Util;

class SmsDialogClickListener implements DialogInterface.OnClickListener {
	private final Context context;
	private final String phoneNo;
	private final String message;

	SmsDialogClickListener(Context context, String phoneNo, String message) {
		this.context = context;
		this.phoneNo = phoneNo;
		this.message = message;
	}

	public void onClick(DialogInterface dialog, int id) {
		Util.sendSMS(this.context, this.phoneNo, this.message);
		PlaqueModel.sendYJFClickLog(2);
	}
}
