/*
 * Dialog button handler that dials the stored number through Util.callPhone and then sends click
 * log type 2 through PlaqueModel.
 */
package com.ralvatro.offer.plaque;

import android.content.Context;
import android.content.DialogInterface;

import com.ralvatro.offer.sdk.util.Util;

/**
 * 拨打电话弹出框事件
 * 
 */

class CallDialogClickListener implements DialogInterface.OnClickListener {
	private final Context context;
	private final String phoneNo;

	CallDialogClickListener(Context context, String phoneNo) {
		this.context = context;
		this.phoneNo = phoneNo;
	}

	public void onClick(DialogInterface dialog, int id) {
		Util.callPhone(this.context, this.phoneNo);
		PlaqueModel.sendYJFClickLog(2);
	}
}
