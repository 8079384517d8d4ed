/*
 * Public entry point that keeps one shared instance holding the latest context, preferences and
 * notifier. getPlaque loads an ad only when the stored plaqueShow preference is not "0".
 * preloadingPlaque preloads at once when an app id is known; otherwise it initialises the base SDK
 * and preloads from that SDK's success callback.
 */
package com.ralvatro.offer.plaque;

import android.content.Context;
import android.content.SharedPreferences;

import com.ralvatro.offer.sdk.YjfSDK;
import com.ralvatro.offer.sdk.util.AppUtil2;
import com.ralvatro.offer.sdk.widget.UpdateScordNotifier;

public class PlaqueSDK {
	public static PlaqueSDK instance = null;
	
	Context context = null;
	private SharedPreferences sp;
	UpdateScordNotifier updateScordNotifier = null;
	
	private PlaqueSDK(){}
	/**
	 * Each call replaces the context and preferences, while a null notifier keeps the previous
	 * one.
	 */
	public static PlaqueSDK getInstance(Context context, UpdateScordNotifier un){
		if(instance == null){
			instance = new PlaqueSDK();
		}
		instance.setContext(context);
		instance.sp = context.getSharedPreferences("com.emar.escore.sdk.SharedPreferences", Context.MODE_PRIVATE);
		
		if(un != null){
			instance.setUpdateScordNotifier(un);
		}
		return instance;
	}
	
	/**
	 * plaqueShow 开关打开时加载插屏广告
	 */
	public void getPlaque(int plaqueFlag) {
		// A missing key defaults to "0", which skips loading.
		String plaqueShow = sp.getString("plaqueShow", "0");
		if (null != plaqueShow && !plaqueShow.equals("0")) {
			PlaqueModel.getPlaque(context,plaqueFlag,updateScordNotifier);
		}
	}
	
	public void preloadingPlaque(int plaqueFlag){
		if(AppUtil2.getAppId(context)==null||AppUtil2.getAppId(context).equals("")){
			// SDK 未初始化时先初始化, 成功后再预加载
			YjfSDK.getInstance(context, new PreloadScoreNotifier(this, plaqueFlag)).initInstance("", "", "", "");
		}else{
			PlaqueModel.preloadingPlaque(context,plaqueFlag,updateScordNotifier);
		}
	}
	
	private void setContext(Context context){
		this.context = context;
	}
	private void setUpdateScordNotifier(UpdateScordNotifier updateScordNotifier){
		this.updateScordNotifier = updateScordNotifier;
	}
	public UpdateScordNotifier getUpdateScordNotifier(){
		return updateScordNotifier;
	}
}
