/* Stand-in for the AdsMogo SDK's logger: L.v writes to the log. */
package com.adsmogo.natives.util;

import android.util.Log;

public class L {
	public static void v(String tag, String msg) {
		Log.v(tag, msg);
	}
}
