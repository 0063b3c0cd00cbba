/*
 * Behaves as a standard support ViewPager, except that an IllegalArgumentException thrown by the
 * superclass while intercepting touches is printed and swallowed instead of propagating.
 */
package com.daldania.community.ui.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * A {@link ViewPager} that ignores the IllegalArgumentException
 * which may be thrown while intercepting touch events.
 */
public class ImageViewPager extends ViewPager {
    
    public ImageViewPager(Context context) {
        super(context);
    }
    
    public ImageViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
    
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Starting at false means a failed interception leaves the event with the children instead
        // of claiming the gesture for paging.
        boolean intercept = false;
        try {
            intercept = super.onInterceptTouchEvent(ev);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }
        
        return intercept;
        
    }
}
