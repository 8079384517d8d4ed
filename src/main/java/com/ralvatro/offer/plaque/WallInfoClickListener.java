/*
 * Click handler that closes the plaque dialog and then starts a download of its ad when the ad's
 * state allows it.
 */
package com.ralvatro.offer.plaque;

import android.content.Context;
import android.view.View;

import com.ralvatro.offer.score.SdkInitializer;
import com.ralvatro.offer.sdk.service.DownloadManager;
import com.ralvatro.offer.sdk.widget.WallInfo;

class WallInfoClickListener implements View.OnClickListener {
	private final WallInfo wallInfo;
	private final Context context;

	WallInfoClickListener(WallInfo wallInfo, Context context) {
		this.wallInfo = wallInfo;
		this.context = context;
	}

	public void onClick(View view) {
		PlaqueModel.dialog.dismiss();
		// State 2 is reset to 0 and its id removed from the app table, so it downloads too; only
		// states 0 and 3 reach the download.
		if (this.wallInfo.state == 2) {
			this.wallInfo.state = 0;

			SdkInitializer.appTable.remove(String.valueOf(this.wallInfo.id));
		}

		if ((this.wallInfo.state == 0) || (this.wallInfo.state == 3)) {
			DownloadManager.getInstance(this.context, null).download(this.context, this.wallInfo);
		}
	}
}
