/*
 * Adds pinch scaling on top of pointer tracking. Each event goes first to a ScaleGestureDetector,
 * whose listener reports onScale, and then to the drag and fling logic. While a pinch is active,
 * isInProgress reflects the detector.
 */
package com.daldania.community.ui.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

@TargetApi(8)
final class ScaleGestureHandler extends PointerTrackingHandler {
    private final ScaleGestureDetector scaleDetector;
    /**
     * Field initializers run before the rest of the constructor body, so the listener exists when
     * the detector is built.
     */
    private final ScaleGestureDetector.OnScaleGestureListener scaleListener = new ScaleListener(
            this
    );

    public ScaleGestureHandler(Context context) {
        super(context);
        scaleDetector = new ScaleGestureDetector(context, scaleListener);
    }

    @Override
    public final boolean isInProgress() {
        return scaleDetector.isInProgress();
    }

    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        // The detector sees every event before the drag handling does, and its return value is
        // ignored.
        scaleDetector.onTouchEvent(event);
        return super.onTouchEvent(event);
    }
}
