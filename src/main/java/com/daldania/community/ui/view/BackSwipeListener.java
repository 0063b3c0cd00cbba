/*
 * Turns a rightward horizontal drag into one back navigation on the given activity, acting as the
 * scroll callback of a GestureDetector. onDown re-arms the enabled flag at the start of each
 * gesture, and onScroll disarms it when it fires, so the two must see events in gesture order.
 */
package com.daldania.community.ui.view;

import android.view.GestureDetector;
import android.view.MotionEvent;

import com.daldania.community.ui.basic.BaseFragmentActivity;

public final class BackSwipeListener implements GestureDetector.OnGestureListener {
    private boolean enabled = true;
    private BaseFragmentActivity activity;
    
    public BackSwipeListener(BaseFragmentActivity activity) {
		this.activity = activity;
	}

	@Override
    public final boolean onDown(MotionEvent e) {
        // Each new touch sequence starts here, so clearing the one-shot guard lets the next swipe
        // go back again.
        enabled = true;
        return false;
    }

    @Override
    public final void onShowPress(MotionEvent e) {}

    @Override
    public final void onLongPress(MotionEvent e) {}

    @Override
    public final boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,float distanceY) {
    	boolean enabledRet = false;
        // Needs more than 100px to the right with under 60px of vertical drift, measured from the
        // down event. It goes back once per gesture.
        if (e2.getX() - e1.getX() > 100 && Math.abs(e1.getY() - e2.getY()) < 60) {
        	if (enabled) {
        		enabled = false;
        		activity.onBackPressed();
        	}
        	// This stays true for every later scroll of a qualifying swipe, so the detector
        	// reports those events as handled even after back has fired.
        	enabledRet = true;
        }
        
        return enabledRet;
    }

    @Override
    public final boolean onSingleTapUp(MotionEvent e) {
        return false;
    }

    @Override
    public final boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        return false;
    }
}
