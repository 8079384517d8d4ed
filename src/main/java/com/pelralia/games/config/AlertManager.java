/*
 * Decides whether to show a one-off promotional dialog and remembers what it has shown. init loads
 * the persisted counters and leaves the alert disabled, setValue later fills in the dialog
 * settings, becomeActive raises the activation count, and showAlert checks every condition, shows
 * the dialog and records its id and time. All state sits in static fields shared by these calls,
 * with the id, count and time also kept in the "alertconfig" preferences.
 */
package com.pelralia.games.config;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.util.Log;

import java.util.Calendar;

public class AlertManager {

	private static boolean enabled;
	/**
	 * Minimum gap between two shows, in seconds; showAlert scales it to milliseconds.
	 */
	private static int interval_sec;
	private static int n_active_gt;
	/**
	 * Id of the alert from the latest config, compared with old_alert_id so that a new id may show
	 * again.
	 */
	private static int alert_id;
	private static String title;		
	private static String message;
	/**
	 * Number of recorded activations, loaded in init and raised by becomeActive.
	 */
	private static int active_times;
	private static String actionBtnText;
	private static String cancelBtnText;
	private static int old_alert_id;
	/**
	 * Epoch milliseconds of the last show, or 0 if it has never shown, which lets the interval
	 * check pass on first use.
	 */
	private static long last_show_timestamp;
	private static String jumpUrl;
	private static String packageFilter;
	private static boolean showOnceMore;
	private static String ALERT_PREFERENCE_NAME="alertconfig";
	private static String OLD_ID_NAME="old_id";
	private static String ACTIVE_TIMES_NAME="active_times";
	private static String LAST_SHOW_TIME_NAME="whendidshow";
	
	/**
	 * Only stores the settings; nothing is shown until showAlert runs, and enabled stays false
	 * from init until this is called.
	 */
	public static void setValue(String _packageFilter,Boolean _showOnceMore,boolean _enabled,int _alert_id, int _n_active_gt,int _interval_sec,String _title,String _message,String _actionBtnText,String _cancelBtnText,String _jumpUrl)
	{
		packageFilter=_packageFilter;
		showOnceMore=_showOnceMore;
		enabled=_enabled;
		alert_id=_alert_id;
		n_active_gt=_n_active_gt;
		interval_sec=_interval_sec;
		title=_title;
		message=_message;
		actionBtnText=_actionBtnText;
		cancelBtnText=_cancelBtnText;
		jumpUrl=_jumpUrl;
	}
	
	public static void showAlert(final Activity activity){
		if(!enabled)
		{
			return;
		}
		// no alert when the filtered package is installed
		if(checkPackage(activity,packageFilter)){
			return;
		}
		long now = Calendar.getInstance().getTimeInMillis();
		Log.i("startup config alert params", " "+showOnceMore+" "+old_alert_id+" "+alert_id+" "+
				active_times+" "+ n_active_gt+" "+now+" "+
				last_show_timestamp+" "+interval_sec);
				
		// All three must hold: the alert is new or allowed to repeat, activations exceed the
		// threshold, and enough time has passed. With n_active_gt 3 the fourth activation is the
		// first that qualifies; with interval_sec 86400 the gap is 86,400,000 ms, and the 1000L
		// keeps large intervals from overflowing int.
		if((showOnceMore   || (old_alert_id != alert_id)) && 
				(active_times > n_active_gt) && 
				(now - last_show_timestamp > interval_sec*1000L))
		{
			Log.i("show alert","show alert");
			AlertDialog.Builder adlog;
			adlog = new AlertDialog.Builder(activity);
			
			adlog.setTitle(title);
			adlog.setMessage(message);
			adlog.setPositiveButton(actionBtnText,
				new DialogInterface.OnClickListener(){
						@Override
						public void onClick(DialogInterface arg0, int arg1) {
							// The action button opens jumpUrl with ACTION_VIEW, so the system
							// picks the app that handles it.
							Uri uri = Uri.parse(jumpUrl);
	
							Intent intent = new Intent(Intent.ACTION_VIEW, uri);
							activity.startActivity(intent);
						}
			});
			
			adlog.setNegativeButton(cancelBtnText,
				new DialogInterface.OnClickListener(){
						@Override
						public void onClick(DialogInterface arg0, int arg1) {
							}
			});
			adlog.show();
			
			// Recording the id stops this alert from showing again unless showOnceMore is set or a
			// new id arrives.
			old_alert_id = alert_id;
			last_show_timestamp = Calendar.getInstance().getTimeInMillis();
			
			SharedPreferences sp = activity.getSharedPreferences(ALERT_PREFERENCE_NAME, activity.MODE_PRIVATE);
	        SharedPreferences.Editor editor = sp.edit();
	        editor.putInt(OLD_ID_NAME, old_alert_id);
	        editor.putLong(LAST_SHOW_TIME_NAME, last_show_timestamp);
	        editor.commit();
		}
	}
	
	public static void becomeActive(Activity activity){
		SharedPreferences sp = activity.getSharedPreferences(ALERT_PREFERENCE_NAME, activity.MODE_PRIVATE);
		active_times = sp.getInt(ACTIVE_TIMES_NAME, 0);
		active_times ++;
		SharedPreferences.Editor editor = sp.edit();
        editor.putInt(ACTIVE_TIMES_NAME, active_times);
        editor.commit();
	}
	
	public static void init(Activity activity)
	{
		enabled = false;
		showOnceMore = false;
		SharedPreferences sp = activity.getSharedPreferences(ALERT_PREFERENCE_NAME, activity.MODE_PRIVATE);
		// Defaults to -1 when nothing is stored, so any other config id counts as new on first
		// run.
		old_alert_id = sp.getInt(OLD_ID_NAME, -1);
		active_times = sp.getInt(ACTIVE_TIMES_NAME, 0);
		last_show_timestamp = sp.getLong(LAST_SHOW_TIME_NAME, 0);
	}
	
	/**
	 * Returns true when the named app is found on the device; a null or empty name means no filter
	 * and returns false.
	 */
	public static boolean checkPackage(Activity activity, String packageName) {  
		if (packageName == null || "".equals(packageName)) 
			return false;  
		try {  
			activity.getPackageManager().getApplicationInfo(packageName,PackageManager.GET_UNINSTALLED_PACKAGES); 
			return true;  
		} catch (PackageManager.NameNotFoundException e) {  
			return false;  
		}  
	}
}
