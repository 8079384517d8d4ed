/*
 * Writes the SDK's messages to the Android log at warning level.
 */
package com.ralvatro.offer.sdk.util;

import android.util.Log;

public class Logger {

	public static void log(String tag, String msg) {
		Log.w(tag, msg);
	}

	public static void log(String tag, String msg, Throwable t) {
		Log.w(tag, msg, t);
	}
}
