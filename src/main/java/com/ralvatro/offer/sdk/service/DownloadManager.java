/*
 * Downloads a download ad's app file and opens the installer on it. download sets the ad's state
 * to 1, then fetches the bytes on a new thread and writes them to the app's external downloads
 * folder as the ad id plus .apk. It then sets state 2 and records the path in
 * SdkInitializer.appTable, which WallInfo.load reads so that later loads keep the ad marked
 * downloaded. The installer intent is posted to the main looper. Any failure sets state 3 and
 * calls updateScoreFailed.
 */
package com.ralvatro.offer.sdk.service;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;

import com.ralvatro.offer.score.SdkInitializer;
import com.ralvatro.offer.sdk.net.HttpHelper;
import com.ralvatro.offer.sdk.util.Util;
import com.ralvatro.offer.sdk.widget.UpdateScordNotifier;
import com.ralvatro.offer.sdk.widget.WallInfo;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Fetches the app file of a download ad and opens the installer on it.
 */
public class DownloadManager {

	private final UpdateScordNotifier notifier;

	private DownloadManager(UpdateScordNotifier notifier) {
		this.notifier = notifier;
	}

	/**
	 * Each call returns a new instance that holds only the notifier.
	 */
	public static DownloadManager getInstance(Context context, UpdateScordNotifier notifier) {
		return new DownloadManager(notifier);
	}

	public void download(final Context context, final WallInfo info) {
		// Set before the thread starts, so callers see the ad as downloading at once.
		info.state = 1;
		new Thread(new Runnable() {
			public void run() {
				try {
					byte[] data = HttpHelper.fetch(info.down_url, "");
					if (data == null) {
						// A null from fetch, from a failure or a non-200 answer, goes to the
						// failure path.
						throw new java.io.IOException("no file at " + info.down_url);
					}
					final File file = new File(context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), info.id + ".apk");
					FileOutputStream out = new FileOutputStream(file);
					out.write(data);
					out.close();
					info.state = 2;
					SdkInitializer.appTable.put(String.valueOf(info.id), file.getPath());
					// The installer is started from the main thread.
					new Handler(Looper.getMainLooper()).post(new Runnable() {
						public void run() {
							Intent intent = new Intent(Intent.ACTION_VIEW);
							intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
							Util.startActivity(context, intent);
						}
					});
					if (notifier != null) {
						notifier.updateScoreSuccess(0, info.id, 0, "下载完成");
					}
				} catch (Exception e) {
					info.state = 3;
					if (notifier != null) {
						notifier.updateScoreFailed(0, info.id, "下载失败");
					}
				}
			}
		}).start();
	}
}
