/*
 * Stand-in for UMeng social's WeChat callback activity: logs the intent it was opened with and
 * finishes.
 */
package com.umeng.socialize.weixin.view;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;

public class WXCallbackActivity extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Log.i("WXCallbackActivity", "opened with " + getIntent().toUri(0));
		finish();
	}
}
