package com.ralvatro.offer.score;

import java.util.Hashtable;

public class SdkInitializer {

	/** Ads whose app file is downloaded: the ad id as a string, to the file's path. */
	public static Hashtable<String, String> appTable = new Hashtable<String, String>();
}
