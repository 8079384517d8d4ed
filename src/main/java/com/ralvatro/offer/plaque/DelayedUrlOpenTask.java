/*
 * Runnable that waits delayTime seconds and then requests the URL through HttpHelper with an empty
 * second argument.
 */
package com.ralvatro.offer.plaque;

import android.content.Context;

import com.ralvatro.offer.sdk.net.HttpHelper;

class DelayedUrlOpenTask implements Runnable {
	private final int delayTime;
	private final Context context;
	private final String url;

	DelayedUrlOpenTask(int delayTime, Context context, String url) {
		this.delayTime = delayTime;
		this.context = context;
		this.url = url;
	}

	public void run() {
		try {
			if (delayTime > 0) {
				// Converts seconds to milliseconds; zero or negative skips the wait, and an
				// interrupt during the sleep skips the request.
				Thread.sleep(this.delayTime * 1000);
			}
			HttpHelper.request(context, this.url, "");
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
	}
}
