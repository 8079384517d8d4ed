package com.ralvatro.offer.sdk.widget;

/**
 * Told by the SDK how a request ended.
 */
public interface UpdateScordNotifier {

	void updateScoreFailed(int type, int code, String msg);

	void updateScoreSuccess(int type, int code, int total, String msg);
}
