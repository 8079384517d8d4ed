/*
 * Shows a one-time survey dialog over the game activity and sends the player's choice back to Lua.
 * Both methods build the same kind of dialog with different wording and share one preference
 * counter, so once either has been shown neither appears again. The dialog is built on the UI
 * thread, and the chosen answer is passed back on the GL thread, where the Lua callback runs.
 */
package com.pelralia.games.config;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.util.Log;
import android.widget.Toast;

import com.pelralia.games.llktfboys.R;

import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;
import org.cocos2dx.lua.AppActivity;

public class FeedbackManager {
	static String FEEDBACK_PREFERENCE_NAME = "feedback";
	static String FEEDBACK_SHOWN_TIMES = "feedback_shown";

	public static void showFeedbackDialog(final int stage, final int LuaCallback) {
		AppActivity.STATIC_REF.runOnUiThread(new Runnable() {
			public void run() {
				SharedPreferences sp = AppActivity.STATIC_REF
						.getSharedPreferences(FEEDBACK_PREFERENCE_NAME,
								AppActivity.MODE_PRIVATE);
				// Any nonzero count means a dialog from either method was shown before, so this
				// returns without showing.
				int shown_time = sp.getInt(FEEDBACK_SHOWN_TIMES, 0);
				if (shown_time > 0)
					return;

				AlertDialog.Builder builder = new AlertDialog.Builder(AppActivity.STATIC_REF);

				builder.setTitle("来吐槽吧~");
				builder.setItems(new String[] { "很好玩！", "太难了！", "太简单了！",  "好无聊！" },
						new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog,
									final int which) {
								Toast.makeText(AppActivity.STATIC_REF, "吐槽成功",
										Toast.LENGTH_LONG).show();
								dialog.cancel();
								// The Lua callback gets the 1-based index as a string: tapping the
								// third item sends "3".
								AppActivity.STATIC_REF.runOnGLThread(new Runnable() {
									public void run() {
										Cocos2dxLuaJavaBridge
												.callLuaFunctionWithString(
														LuaCallback,
														(which+1) + "");
									}
								});
							}
						});

				builder.setPositiveButton("去吐个槽", new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface arg0, int arg1) {
						// The positive button hands off to the activity's feedback screen and
						// sends nothing to Lua.
						AppActivity.startFeedback();
					}

				});

				builder.setNegativeButton("不想说话", new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface arg0, int arg1) {

					}

				});
				builder.show();
				// The counter rises as soon as the dialog is shown, so closing it without
				// answering still counts as shown.
				shown_time++;
				SharedPreferences.Editor editor = sp.edit();
				editor.putInt(FEEDBACK_SHOWN_TIMES, shown_time);
				editor.commit();
			}
		});
	}

	public static void showFeedbackDialog1(final int stage, final int LuaCallback) {
		Log.i("feedback", "try to show feedback dialog");
		AppActivity.STATIC_REF.runOnUiThread(new Runnable() {
			public void run() {
				SharedPreferences sp = AppActivity.STATIC_REF
						.getSharedPreferences(FEEDBACK_PREFERENCE_NAME,
								AppActivity.MODE_PRIVATE);
				int shown_time = sp.getInt(FEEDBACK_SHOWN_TIMES, 0);
				if (shown_time > 0)
				{
					Log.i("feedback", "already shown feedback dialog");
					return;
				}

				AlertDialog.Builder builder = new AlertDialog.Builder(AppActivity.STATIC_REF);

				builder.setTitle("用户来源调查~");
				// The first option comes from a string resource; the other three are fixed here.
				builder.setItems(new String[] { 
						AppActivity.STATIC_REF.getString(R.string.feedbackMsg),
						"应用商店偶然看到的~", 					
						"朋友推荐我来玩！", 
						"想玩连连看的时候找到的~" },
						new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog,
									final int which) {
								Toast.makeText(AppActivity.STATIC_REF, "谢谢支持！",
										Toast.LENGTH_LONG).show();
								dialog.cancel();
								// The same callback rule as the other dialog applies: the index
								// plus one, sent as text.
								AppActivity.STATIC_REF.runOnGLThread(new Runnable() {
									public void run() {
										Cocos2dxLuaJavaBridge
												.callLuaFunctionWithString(
														LuaCallback,
														(which+1) + "");
									}
								});
							}
						});

				builder.setPositiveButton("我要吐槽", new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface arg0, int arg1) {
						AppActivity.startFeedback();
					}

				});

				builder.setNegativeButton("不想说话", new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface arg0, int arg1) {

					}

				});
				builder.show();
				shown_time++;
				SharedPreferences.Editor editor = sp.edit();
				editor.putInt(FEEDBACK_SHOWN_TIMES, shown_time);
				editor.commit();
			}
		});
	}
}
