/*
 * Click handler for one tab of the strip; it moves the strip's view pager to the tab's stored
 * position.
 */
package com.daldania.community.ui.view;

import android.view.View;

final class TabClickListener implements View.OnClickListener {
	
	final PagerSlidingTabStrip strip;
	private final int position;
	
	TabClickListener(PagerSlidingTabStrip strip, int position) {
		this.strip = strip;
		this.position = position;
	}

    @Override public final void onClick(View view) {
    	strip.viewPager.setCurrentItem(position);
    }
}
