package com.ralvatro.offer.banner;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

/**
 * Passes touch events of the Banner View to the gesture detector.
 */
class TouchDetectorListener implements View.OnTouchListener {

    private final GestureDetector gestureDetector;

    // 项目参数放在构造函数中
    TouchDetectorListener(GestureDetector gestureDetector) {
        this.gestureDetector = gestureDetector;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // When the detector reports false, the view's own touch handling also runs.
        return gestureDetector.onTouchEvent(event);
    }
}
