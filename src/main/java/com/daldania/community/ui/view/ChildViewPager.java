/*
 * A ViewPager that, on down and move events while it has more than one child view, asks its parent
 * not to intercept, so horizontal swipes stay with the pager instead of being taken by an
 * enclosing scroller.
 */
package com.daldania.community.ui.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class ChildViewPager extends ViewPager {

	public ChildViewPager(Context context) {
		super(context);
	}

	public ChildViewPager(Context context, AttributeSet attrs) {
		super(context, attrs); // ancestor's attrs
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
			case MotionEvent.ACTION_MOVE:
				// 若子view的个数大于1,总让父view不要拦截touch事件
				if(getChildCount() > 1)
				{
					getParent().requestDisallowInterceptTouchEvent(true);
				}
				break;
			}
		return super.onInterceptTouchEvent(event);
	}

}
