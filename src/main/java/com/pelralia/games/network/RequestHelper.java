/*
 * Sends game requests to one HTTP server in the background and returns each reply to Lua. Every
 * public request method starts its own thread and builds a URL from the server prefix, an endpoint
 * path and query parameters, including the cached app name and version. It then sends JSON, a JPEG
 * file or no body. A 200 reply's body goes to callLuaCallback, and a non-200 status leaves the
 * result null. callLuaCallback runs the Lua function on the GL thread and then releases its
 * handle, so each handle is used once.
 */
package com.pelralia.games.network;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.util.Log;

import com.pelralia.games.llktfboys.R;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.ByteArrayEntity;
import org.apache.http.entity.InputStreamEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;
import org.cocos2dx.lua.AppActivity;

public class RequestHelper {

	/**
	 * Filled lazily by version(); it stays null if the package lookup fails, so a later call tries
	 * again.
	 */
	public static String VERSION = null;
	public static String APPNAME = null;
	
	private static String SERVER_URL_PRIFIX = "http://api.game-server.example/lianliankan";
	
	/**
	 * Reads versionName of the running package on first use; that value becomes the version query
	 * parameter of every request.
	 */
	public static String version(){
		if(VERSION==null){
			PackageManager pm =AppActivity.STATIC_REF.getPackageManager();
			try {
			    PackageInfo packInfo = pm.getPackageInfo(
			    		AppActivity.STATIC_REF.getPackageName(),
			            0);
			    VERSION = packInfo.versionName;
			} catch (PackageManager.NameNotFoundException e) {
			    e.printStackTrace();
			}
		}
		return VERSION;
	}
	
	/**
	 * Loads the APPNAME string resource once and reuses it for all later URLs.
	 */
	public static String appname(){
		if(APPNAME == null){
			APPNAME =  AppActivity.STATIC_REF.getString(R.string.APPNAME);
		}
		return APPNAME;
	}
	
	//获得游戏列表数据
	public static void getGameListTips(final String jsonString,final int LUAFUNCTION){
		// The request runs on a new thread, so the caller returns at once and the result arrives
		// only through the Lua callback.
		Thread t = new Thread(new Runnable() {
			  public void run () {
				  DefaultHttpClient httpclient = new DefaultHttpClient();
				  // For an app name X and version 1.2 the query is
				  // ?appname=X&version=1.2&os=android, with values appended exactly as returned.
				  HttpPost httppost = new HttpPost(SERVER_URL_PRIFIX+"/api/gamelistTip"+"?appname="+appname()+"&version="+version()+"&os=android");
				  httppost.addHeader("Content-Type", "application/json;encoding=utf-8");
				  Log.i("tip json string", jsonString);
				  String res = null;
				  try {
					// The JSON text is encoded as UTF-8 bytes to match the declared content type.
					ByteArrayEntity se = new ByteArrayEntity(jsonString.getBytes("UTF-8"));
					httppost.setEntity(se);
					HttpResponse response = null;
				      try {
				            response = httpclient.execute(httppost);
				        } catch (ClientProtocolException e) {
				            e.printStackTrace();
				        } catch (IOException e) {
				            e.printStackTrace();
				        }
				        int stat = response.getStatusLine().getStatusCode();
				        if (stat == 200) {
				            HttpEntity entity = response.getEntity();
				            // The body is decoded as UTF-8 explicitly, whereas createGame lets
				            // EntityUtils choose the charset from the response or its default.
				            String rev = EntityUtils.toString(entity,"UTF-8");
				            System.out.print("result post :" + rev);
				            res = rev;
				        }
				        // If the reply was received but its status was not 200, res is still null
				        // here.
				        callLuaCallback(res, LUAFUNCTION);
				 } catch ( Exception e1 ) {
				    e1.printStackTrace();
				    // The failure path still calls back, so Lua always hears once and the function
				    // handle is released.
				    callLuaCallback(null, LUAFUNCTION);
				 }
			  }
		});
		t.start();
	}
	
	
	//创建游戏
	public static void createGame(final String jsonString,final int LUACALLBACK){
		Thread t = new Thread(new Runnable() {
			  public void run () {
				  DefaultHttpClient httpclient = new DefaultHttpClient();
				  // Same URL pattern as getGameListTips, with the CreateGame endpoint; the JSON
				  // body is sent unchanged.
				  HttpPost httppost = new HttpPost(SERVER_URL_PRIFIX+"/api/CreateGame"+"?appname="+appname()+"&version="+version()+"&os=android");
				  httppost.addHeader("Content-Type", "application/json;encoding=utf-8");
				  String res = null;
				  try {
					ByteArrayEntity se = new ByteArrayEntity(jsonString.getBytes("UTF-8"));
					httppost.setEntity(se);
					HttpResponse response = null;
				      try {
				            response = httpclient.execute(httppost);
				        } catch (ClientProtocolException e) {
				            e.printStackTrace();
				        } catch (IOException e) {
				            e.printStackTrace();
				        }
				        int stat = response.getStatusLine().getStatusCode();
				        if (stat == 200) {
				            HttpEntity entity = response.getEntity();
				            String rev = EntityUtils.toString(entity);
				            Log.i("request", "result post :" + rev);
				            res = rev;
				        }
				        // res is the raw response text, handed to Lua without parsing.
				        callLuaCallback(res, LUACALLBACK);
				 } catch ( Exception e1 ) {
				    e1.printStackTrace();
				    callLuaCallback(null, LUACALLBACK);
				 }
			  }
		});
		t.start();
	}
	
	
	//上传图片
	public static void uploadImg(final String gameid,final String imgPath,final int LUAFUNCTION){
		Thread t = new Thread(new Runnable() {
			  public void run () {
				String res = null;
				FileInputStream fis = null;
				try {
					File f = new File(imgPath);
					Log.i("upload image ", gameid + " " + imgPath);
					HttpClient httpclient = new DefaultHttpClient();
					// size is taken from File.length() before the stream is opened, and format is
					// fixed to jpg to match the image/jpg header.
					HttpPost postMethod = new HttpPost(SERVER_URL_PRIFIX+"/api/UploadImage"+"?gameid="+gameid+"&size="+f.length()+"&format=jpg"+"&appname="+appname()+"&version="+version()+"&os=android");
					postMethod.addHeader("Content-Type", "image/jpg");
					fis =
							new FileInputStream(f);
					InputStreamEntity ise =
							new InputStreamEntity(fis,fis.available() );
					// 设置请求的数据
					postMethod.setEntity(ise);
					HttpResponse response = null;
					try {
			            response = httpclient.execute(postMethod);
			        } catch (ClientProtocolException e) {
			            e.printStackTrace();
			        } catch (IOException e) {
			            e.printStackTrace();
			        }
					if(response.getStatusLine().getStatusCode() == 200){
						 HttpEntity entity = response.getEntity();
						 String rev = EntityUtils.toString(entity);
						 Log.i("result post", "result post :" + rev);
						 res = rev;
					}
					// On success the callback gets the server's reply, or null for a non-200
					// status.
					callLuaCallback(res, LUAFUNCTION);
				} catch (Exception e) {
					// res holds whatever was set before the exception, null if the body was never
					// read.
					callLuaCallback(res, LUAFUNCTION);
				} finally {
					// The stream is closed on every path after it was opened; an error while
					// closing is ignored.
					if (fis != null) {
						try {
							fis.close();
						} catch (IOException e) {
						}
					}
				}
			  }
			});
		t.start();
	
	}
	
	
	//复用
	public static String reuseImg(final String gameid,final String imageid,final int LUAFUNCTION){
		
		Thread t = new Thread(new Runnable() {
			  public void run () {
				String res = null;
				try {
					Log.i("reuse image ", gameid + " " + imageid);
					HttpClient httpclient = new DefaultHttpClient();
					// A body-less GET; the server is given the game and image ids in the query,
					// for example gameid=7&imageid=3.
					HttpGet request = new HttpGet(SERVER_URL_PRIFIX + "/api/ReuseImage?gameid="+gameid+"&imageid="+imageid+"&appname="+appname()+"&version="+version()+"&os=android");
					HttpResponse response = httpclient.execute(request);
					if(response.getStatusLine().getStatusCode() == 200){
						 HttpEntity entity = response.getEntity();
						 String rev = EntityUtils.toString(entity);
						 Log.i("result reuse", "result reuse:" + rev);
						 res = rev;
					}
					// The result is delivered only through the callback, whatever the method
					// itself returns.
					callLuaCallback(res, LUAFUNCTION);
				} catch (Exception e) {
					callLuaCallback(null, LUAFUNCTION);
				}
			  }
			});
		
		t.start();
		return null;
	}
	
	
	//提交
	public static void pubGame(final String gameid,final int ispublic,final int LUAFUNCTION){
			Thread t = new Thread(new Runnable() {
				  public void run () {
					String res = null;
					try {
						Log.i("pub game ", gameid);
						HttpClient httpclient = new DefaultHttpClient();
						// ispublic is appended as its decimal integer value, for example
						// ispublic=1.
						HttpGet request = new HttpGet(SERVER_URL_PRIFIX + "/api/PubGame?ispublic="+ispublic+"&gameid="+gameid+"&appname="+appname()+"&version="+version()+"&os=android");
						HttpResponse response = httpclient.execute(request);
						if(response.getStatusLine().getStatusCode() == 200){
							 HttpEntity entity = response.getEntity();
							 String rev = EntityUtils.toString(entity);
							 Log.i("result public", "result public:" + rev);
							 res = rev;
						}
						callLuaCallback(res, LUAFUNCTION);
					} catch (Exception e) {
						//request fail
						callLuaCallback(null, LUAFUNCTION);
					}
				  }
				});
			
			t.start();
	}
	
	
	/**
	 * Shared exit point of all request threads: it moves the Lua call off the worker thread and
	 * frees the handle afterwards.
	 */
	private static void callLuaCallback(final String callbackString,final int callbackFunction){
		AppActivity.STATIC_REF.runOnGLThread(new Runnable() {
			@Override
			public void run() {
				// Runs on the GL thread, where the Lua engine is driven; callbackString may be
				// null when the request failed.
				Cocos2dxLuaJavaBridge.callLuaFunctionWithString(callbackFunction, callbackString);
				// The handle is released right after its one call, so it must not be passed to
				// callLuaCallback again.
				Cocos2dxLuaJavaBridge.releaseLuaFunction(callbackFunction);
			}
		});
	}

}
