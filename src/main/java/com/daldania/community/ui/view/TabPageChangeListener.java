/*
 * Writes the strip's currentPosition and positionOffset fields directly and calls its static
 * scrollToChild, so it shares the strip's state instead of keeping its own.
 */
package com.daldania.community.ui.view;

import android.support.v4.view.ViewPager;

/**
 * Moves the strip's indicator and scroll with the pager, then forwards every event to the
 * listener set through setOnPageChangeListener.
 */
final class TabPageChangeListener implements ViewPager.OnPageChangeListener {
    final PagerSlidingTabStrip strip;

    TabPageChangeListener(PagerSlidingTabStrip strip, byte unused) {
        this.strip = strip;
    }

    @Override
    public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        strip.currentPosition = position;
        strip.positionOffset = positionOffset;
        // The offset is the swiped fraction of the current tab's width: 0.5 on a 200 px tab
        // scrolls 100 px past it.
        PagerSlidingTabStrip.scrollToChild(strip, position,
                (int) (positionOffset * strip.tabsContainer.getChildAt(position).getWidth()));
        strip.invalidate();
        if (strip.pageChangeListener != null) {
            strip.pageChangeListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
        }
    }

    @Override
    public final void onPageScrollStateChanged(int state) {
        if (state == ViewPager.SCROLL_STATE_IDLE) {
            // Once the pager settles, snaps to its current item with no offset.
            PagerSlidingTabStrip.scrollToChild(strip, strip.viewPager.getCurrentItem(), 0);
        }
        if (strip.pageChangeListener != null) {
            strip.pageChangeListener.onPageScrollStateChanged(state);
        }
    }

    @Override
    public final void onPageSelected(int position) {
        // Only forwards; the position and offset come from onPageScrolled.
        if (strip.pageChangeListener != null) {
            strip.pageChangeListener.onPageSelected(position);
        }
    }
}
