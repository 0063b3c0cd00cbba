/*
 * Turns touch events into drag and fling callbacks. DOWN starts a VelocityTracker and records the
 * start point. MOVE reports a drag only after the finger has moved at least the touch slop. UP
 * reports a fling when the tracked speed reaches the system minimum. The callback field must be
 * set before events arrive. Subclasses change which pointer is read by overriding getPrimaryX and
 * getPrimaryY.
 */
package com.daldania.community.ui.view;

import android.content.Context;
import android.util.FloatMath;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.ViewConfiguration;

class BasicGestureHandler extends GestureHandler {
    private VelocityTracker velocityTracker;
    private boolean dragging;
    /**
     * Minimum distance in pixels, scaled for the device, before movement counts as a drag.
     */
    final float touchSlop;
    /**
     * Minimum speed in pixels per second, scaled for the device, for a release to count as a
     * fling.
     */
    final float minFlingVelocity;
    /**
     * Last reported position. Before a drag starts it stays at the DOWN point, so the slop test
     * measures the total distance from the touch start.
     */
    float lastX;
    float lastY;

    public BasicGestureHandler(Context context) {
        super();
        ViewConfiguration configuration = ViewConfiguration.get(context);
        minFlingVelocity = configuration.getScaledMinimumFlingVelocity();
        touchSlop = configuration.getScaledTouchSlop();
    }

    @Override
    public boolean isInProgress() {
        // Never reports a gesture in progress. ScaleGestureHandler overrides this.
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int i = event.getAction();
        switch(i) {
            case MotionEvent.ACTION_DOWN:
                // A new tracker is obtained for each gesture and recycled on UP or CANCEL.
                velocityTracker = VelocityTracker.obtain();
                velocityTracker.addMovement(event);
                lastX = getPrimaryX(event);
                lastY = getPrimaryY(event);
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float f = getPrimaryX(event);
                float f1 = getPrimaryY(event);
                float f2 = f - lastX;
                f = f1 - lastY;
                if(!dragging) {
                    // Straight-line distance from the last point. With a slop of 8, a move of dx 6
                    // and dy 8 gives 10, so dragging starts and the same event is reported as
                    // onDrag(6, 8).
                    f1 = FloatMath.sqrt(f2 * f2 + f * f);
                    if(f1 >= touchSlop)
                        dragging = true;
                }
                if(dragging) {
                    callback.onDrag(f2, f);
                    lastX = getPrimaryX(event);
                    lastY = getPrimaryY(event);
                    // Samples are only added while dragging, so the fling velocity ignores
                    // movement inside the slop.
                    if(velocityTracker != null)
                        velocityTracker.addMovement(event);
                }
                break;
            case MotionEvent.ACTION_UP:
                if(dragging && velocityTracker != null) {
                    lastX = getPrimaryX(event);
                    lastY = getPrimaryY(event);
                    velocityTracker.addMovement(event);
                    // The units value 1000 gives velocities in pixels per second, the same unit as
                    // minFlingVelocity.
                    velocityTracker.computeCurrentVelocity(1000);
                    float xVelocity = velocityTracker.getXVelocity();
                    float yVelocity = velocityTracker.getYVelocity();
                    if(Math.max(Math.abs(xVelocity), Math.abs(yVelocity)) >= minFlingVelocity)
                        callback.onFling(lastX, lastY, -xVelocity, -yVelocity);
                }
                if(velocityTracker != null) {
                    velocityTracker.recycle();
                    velocityTracker = null;
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                if(velocityTracker != null) {
                    velocityTracker.recycle();
                    velocityTracker = null;
                }
                break;
        }
        // Always consumes the event so that later events of the same gesture keep arriving.
        return true;
    }

    float getPrimaryX(MotionEvent motionEvent) {
        return motionEvent.getX();
    }

    float getPrimaryY(MotionEvent motionEvent) {
        return motionEvent.getY();
    }
}
