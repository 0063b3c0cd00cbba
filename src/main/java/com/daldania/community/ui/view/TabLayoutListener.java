package com.daldania.community.ui.view;

import android.view.ViewTreeObserver;

/**
 * After the tabs are first laid out, moves the strip to the pager's current page.
 */
final class TabLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final PagerSlidingTabStrip strip;

    TabLayoutListener(PagerSlidingTabStrip strip) {
        this.strip = strip;
    }

    @Override
    public final void onGlobalLayout() {
        // Removed first so this runs only once; later layouts won't pull the strip back to the
        // pager's page.
        strip.getViewTreeObserver().removeGlobalOnLayoutListener(this);
        strip.currentPosition = strip.viewPager.getCurrentItem();
        PagerSlidingTabStrip.scrollToChild(strip, strip.currentPosition, 0);
    }
}
