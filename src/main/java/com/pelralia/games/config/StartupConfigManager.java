/*
 * Runs the app's startup configuration: it sets up the ad and alert managers with defaults, then
 * downloads an XML config on a background task and applies it. doInBackground parses the
 * interstitial_ad and alert sections and pushes their values into MogoInterAdManager and
 * AlertManager. onPostExecute then asks AlertManager to show its alert on the UI thread. The two
 * init calls must run before the task starts, so that the downloaded values replace the defaults
 * and not the other way round.
 */
package com.pelralia.games.config;

import android.app.Activity;
import android.os.AsyncTask;
import android.util.Log;

import com.pelralia.games.network.RequestHelper;

import java.io.IOException;
import java.io.InputStream;
import java.io.StringReader;
import java.net.MalformedURLException;
import java.net.URL;

import org.cocos2dx.lua.AppActivity;
import org.dom4j.Document;
import org.dom4j.Element;
import org.dom4j.io.SAXReader;
import org.xml.sax.EntityResolver;
import org.xml.sax.InputSource;

public class StartupConfigManager {

	public static void init(Activity activity) {
		MogoInterAdManager.init(activity);
		AlertManager.init(activity);
		// The query carries the app version, name and platform taken from RequestHelper.
		String urlString = "https://startup.example/ConfigManager/st/StartupConfig?version="
				+ RequestHelper.version() + "&appname=" + RequestHelper.appname() + "&os=android";
		
		ConfigAsyncTask configAsyncTask = new ConfigAsyncTask();
		configAsyncTask.execute(urlString);
	}

	private static class ConfigAsyncTask extends AsyncTask<String, Integer, String> {
		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			// Runs whether or not the download worked; on failure the alert is still disabled from
			// init, so nothing shows.
			AlertManager.showAlert(AppActivity.STATIC_REF);
		}

		@Override
		protected String doInBackground(String... params) {
			String urlString = params[0];

			InputStream iStream = null;
			try {
				URL url = new URL(urlString);
				iStream = url.openStream();

				SAXReader reader1 = new SAXReader();
				// never load external entities from the downloaded document
				reader1.setEntityResolver(new EntityResolver() {
					@Override
					public InputSource resolveEntity(String publicId, String systemId) {
						// Every external entity resolves to empty input, so DOCTYPE references are
						// never fetched.
						return new InputSource(new StringReader(""));
					}
				});
				Document document = reader1.read(iStream);

				Element book = document.getRootElement();
				Element elem;

				elem = book.element("interstitial_ad");
				// A missing section leaves that manager's values as they were. A missing child
				// element or a non-numeric value throws and is caught below, and any section
				// already applied stays applied.
				if (elem != null) {
					// Only the exact text "1" enables; any other value disables.
					boolean enabled = elem
							.element("enabled")
							.getStringValue()
							.equals("1");
					int startShowAdThreshold = Integer.parseInt(elem
							.element("begin_if_game_gt").getStringValue());
					int interval = Integer.parseInt(elem.element("interval")
							.getStringValue());

					Log.i("startup config", enabled + " "
							+ startShowAdThreshold + " " + interval);
					MogoInterAdManager.setValues(interval, enabled,
							startShowAdThreshold);
				}

				elem = book.element("alert");
				if (elem != null) {
					boolean enabled = elem.element("enabled").getStringValue().equals("1");
					int interval = Integer.parseInt(elem.element("interval_sec")
							.getStringValue());
					int n_active_gt = Integer.parseInt(elem.element("n_active_gt")
							.getStringValue());
					int id = Integer.parseInt(elem.element("id")
							.getStringValue());
					boolean showOnceMore = elem.element("showOnceMore").getStringValue().equals("1");
					
					String title = elem.element("title").getStringValue();
					String message = elem.element("message").getStringValue();
					String actionText = elem.element("actionBtnTxt").getStringValue();
					String cancelText = elem.element("cancelBtnTxt").getStringValue();
					String jumpUrl = elem.element("jumpURL").getStringValue();
					String packageFilterString = elem.element("filter_packageName").getStringValue();
					
					Log.i("startup config alert", enabled + " "
							+ interval + " " + n_active_gt
							+" "+ message);
					AlertManager.setValue(packageFilterString,showOnceMore,enabled,id,n_active_gt,interval,title,message,actionText,cancelText,jumpUrl);
				}

			} catch (MalformedURLException e) {
				e.printStackTrace();
			} catch (Exception ex) {
				ex.printStackTrace();
			} finally {
				if (iStream != null) {
					try {
						iStream.close();
					} catch (IOException e) {
					}
				}
			}
			// The result is always null; the parsed values reach the managers through their static
			// setters.
			return null;
		}
	}

}
