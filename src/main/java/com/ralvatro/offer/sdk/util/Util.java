/*
 * Starts the intents behind ad actions, sends SMS and asks for confirmation in a dialog.
 */
package com.ralvatro.offer.sdk.util;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.telephony.SmsManager;

public class Util {

	public static void callPhone(Context context, String phoneNo) {
		// ACTION_DIAL opens the dialler with the number filled in; it does not place the call.
		startActivity(context, new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phoneNo)));
	}

	public static void sendSMS(Context context, String phoneNo, String message) {
		// Sends the text directly through SmsManager, with no sent or delivery callbacks.
		SmsManager.getDefault().sendTextMessage(phoneNo, null, message, null, null);
	}

	/** Opens an ad's web page. */
	public static void openUrl(Context context, String url) {
		startActivity(context, new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
	}

	/** Asks before a call or an SMS of an ad. */
	public static void confirm(Context context, String message, DialogInterface.OnClickListener ok,
			DialogInterface.OnClickListener cancel) {
		// The first listener runs on the positive button, the second on the negative button.
		new AlertDialog.Builder(context).setMessage(message).setPositiveButton("确定", ok)
				.setNegativeButton("取消", cancel).show();
	}

	public static void startActivity(Context context, Intent intent) {
		// NEW_TASK lets this start activities from a context that is not an Activity.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}
}
