/*
 * Gesture callbacks for the plaque view in which only a single tap acts, by calling
 * PlaqueModel.onClickWebView. Every callback that returns a value returns false, so none reports
 * the event as consumed.
 */
package com.ralvatro.offer.plaque;

import android.view.GestureDetector;
import android.view.MotionEvent;

class PlaqueGestureListener implements GestureDetector.OnGestureListener {
	@Override
	public boolean onDown(MotionEvent event) {
		return false;
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
			float velocityY) {
		return false;
	}

	@Override
	public void onLongPress(MotionEvent event) {
	}

	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
			float distanceY) {
		return false;
	}

	@Override
	public void onShowPress(MotionEvent event) {
	}

	@Override
	public boolean onSingleTapUp(MotionEvent event) {
		PlaqueModel.onClickWebView();
		return false;
	}
}
