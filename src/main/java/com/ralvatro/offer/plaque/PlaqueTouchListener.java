/*
 * Passes touches to the shared gesture detector and returns its result; with no detector it
 * returns true, so the touch counts as consumed.
 */
package com.ralvatro.offer.plaque;

import android.view.MotionEvent;
import android.view.View;

class PlaqueTouchListener implements View.OnTouchListener {
	@Override
	public boolean onTouch(View view, MotionEvent motionEvent) {
		boolean result = true;
		if (PlaqueModel.gestureDetector != null)
			result = PlaqueModel.gestureDetector.onTouchEvent(motionEvent);
		return result;
	}
}
