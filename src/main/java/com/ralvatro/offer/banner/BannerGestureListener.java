/*
 * Turns single taps on the banner into BannerModel.onClickWebView calls. Every other gesture
 * callback does nothing or returns false.
 */
package com.ralvatro.offer.banner;

import android.view.GestureDetector;
import android.view.MotionEvent;

/**
 * Gesture listener for Banner View. Only the single tap up event is handled.
 */
class BannerGestureListener implements GestureDetector.OnGestureListener {

    BannerGestureListener() {
    }

    @Override
    public boolean onDown(MotionEvent e) {
        return false;
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
            float velocityY) {
        return false;
    }

    @Override
    public void onLongPress(MotionEvent e) {
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
            float distanceY) {
        return false;
    }

    @Override
    public void onShowPress(MotionEvent e) {
    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        // Fires on the up event of a tap that was not a scroll, fling or long press.
        BannerModel.onClickWebView();

        // Returning false reports the event as not consumed, even though the click has already
        // been handled.
        return false;
    }

}
