/*
 * Forwards each touch on the scroll image view to that view's handleTouch; its result tells
 * Android whether the event was consumed.
 */
package com.daldania.community.ui.fragment;

import android.view.MotionEvent;
import android.view.View;

	/**圆球触摸监听*/
    public final class ScrollImageTouchListener implements View.OnTouchListener {

        final GroupDetailFragment outer;

        protected ScrollImageTouchListener(final GroupDetailFragment fragment) {
            outer = fragment;
        }

        @Override
        public boolean onTouch(final View v, final MotionEvent event) {
            return outer.scrollImageView.handleTouch(event);
        }
        
    }
