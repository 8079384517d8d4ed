package com.ralvatro.offer.sdk.net;

import android.content.Context;

import com.ralvatro.offer.sdk.util.Logger;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * The SDK's HTTP: a GET, or a POST of the body when it is not empty.
 */
public class HttpHelper {

	/** The answer's text, or null when the request fails or is not answered with 200. */
	public static String request(Context context, String url, String body) {
		byte[] data = fetch(url, body);
		return data == null ? null : new String(data, java.nio.charset.StandardCharsets.UTF_8);
	}

	/** The answer's bytes, or null when the request fails or is not answered with 200. */
	public static byte[] fetch(String url, String body) {
		try {
			HttpURLConnection con = (HttpURLConnection) new URL(url).openConnection();
			con.setConnectTimeout(10000);
			con.setReadTimeout(10000);
			if (body != null && body.length() > 0) {
				con.setDoOutput(true);
				OutputStream out = con.getOutputStream();
				out.write(body.getBytes("UTF-8"));
				out.close();
			}
			if (con.getResponseCode() != 200) {
				Logger.log("[ERR]", url + " answered " + con.getResponseCode());
				return null;
			}
			InputStream in = con.getInputStream();
			ByteArrayOutputStream data = new ByteArrayOutputStream();
			byte[] buffer = new byte[8192];
			for (int n; (n = in.read(buffer)) > 0;) {
				data.write(buffer, 0, n);
			}
			in.close();
			return data.toByteArray();
		} catch (Exception e) {
			Logger.log("[ERR]", url + ": " + e);
			return null;
		}
	}
}
