/*
 * Relays ScaleGestureDetector callbacks to the owning handler's GestureCallback. It accepts every
 * pinch and does nothing when the pinch ends.
 */
package com.daldania.community.ui.view;

import android.view.ScaleGestureDetector;

final class ScaleListener implements ScaleGestureDetector.OnScaleGestureListener {
    final ScaleGestureHandler owner;

    ScaleListener(ScaleGestureHandler scaleGestureHandler) {
        this.owner = scaleGestureHandler;
    }

    @Override
    public final boolean onScale(ScaleGestureDetector scaleGestureDetector) {
        owner.callback.onScale(scaleGestureDetector.getScaleFactor(), scaleGestureDetector.getFocusX(), scaleGestureDetector.getFocusY());
        // Returning true marks the event as handled, so each reported factor is relative to the
        // previous onScale call rather than accumulated.
        return true;
    }

    @Override
    public final boolean onScaleBegin(ScaleGestureDetector scaleGestureDetector) {
        // Accepts every pinch, so onScale calls follow.
        return true;
    }

    @Override
    public final void onScaleEnd(ScaleGestureDetector scaleGestureDetector) {
    }
}
