/*
 * The game's main activity stores itself in STATIC_REF so that the static methods can reach it.
 * onCreate applies the startup config, and onResume reports each activation to AlertManager.
 */
package org.cocos2dx.lua;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.pelralia.games.config.AlertManager;
import com.pelralia.games.config.MogoInterAdManager;
import com.pelralia.games.config.StartupConfigManager;
import com.pelralia.games.llktfboys.R;

import org.cocos2dx.lib.Cocos2dxActivity;

public class AppActivity extends Cocos2dxActivity {
	public static AppActivity STATIC_REF;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Set before the config starts, and the static methods below depend on it.
		STATIC_REF = this;
		StartupConfigManager.init(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		AlertManager.becomeActive(this);
	}

	public static void startFeedback() {
		// Needs onCreate to have run, since it reads the feedback address from resources through
		// STATIC_REF.
		Intent intent = new Intent(Intent.ACTION_SENDTO,
				Uri.parse("mailto:" + STATIC_REF.getString(R.string.feedback_email)));
		intent.putExtra(Intent.EXTRA_SUBJECT, STATIC_REF.getString(R.string.feedback_subject));
		STATIC_REF.startActivity(intent);
	}

	public static void oneStagePlayed() {
		// Each finished stage is counted by the interstitial ad manager.
		MogoInterAdManager.oneStagePlayed(STATIC_REF);
	}
}
