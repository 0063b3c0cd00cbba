/*
 * Keeps drag tracking on one finger during multi-touch. It remembers the active pointer id. When
 * that finger lifts while others remain down, it switches to another pointer and resets the last
 * position. Before delegating to BasicGestureHandler, it resolves the active pointer's index so
 * getPrimaryX and getPrimaryY read that finger.
 */
package com.daldania.community.ui.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.view.MotionEvent;

@TargetApi(5)
class PointerTrackingHandler extends BasicGestureHandler {

    /**
     * -1 means no gesture is active.
     */
    private int activePointerId = -1;
    private int activePointerIndex = 0;

    public PointerTrackingHandler(Context context) {
        super(context);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                activePointerId = event.getPointerId(0);
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                activePointerId = -1;
                break;
            case MotionEvent.ACTION_POINTER_UP:
                int pointerIndex = (event.getAction() & MotionEvent.ACTION_POINTER_INDEX_MASK)
                        >> MotionEvent.ACTION_POINTER_INDEX_SHIFT;
                final int pointerId = event.getPointerId(pointerIndex);
                if (pointerId == activePointerId) {
                    // Index 0 or 1 picks a remaining finger. If the active finger at index 0
                    // lifts, index 1 takes over.
                    final int newPointerIndex = pointerIndex == 0 ? 1 : 0;
                    activePointerId = event.getPointerId(newPointerIndex);
                    // Resetting the last point to the new finger prevents a jump in the next drag
                    // delta.
                    lastX = event.getX( newPointerIndex);
                    lastY = event.getY( newPointerIndex);
                }
                break;
        }
        // With no active pointer, pointer id 0 is looked up instead.
        final int idx = activePointerId == -1 ? 0 : activePointerId;
        // findPointerIndex returns -1 when the id is not in the event. The getters then fall back
        // through their catch blocks.
        activePointerIndex = event.findPointerIndex( idx );
        return super.onTouchEvent(event);
    }

    @Override
    final float getPrimaryX(MotionEvent event) {
        try {
            return event.getX(activePointerIndex);
        } catch (Exception e) {
            return event.getX();
        }
    }

    @Override
    final float getPrimaryY(MotionEvent event) {
        try {
            return event.getY(activePointerIndex);
        } catch (Exception e) {
            return event.getY();
        }
    }
}
