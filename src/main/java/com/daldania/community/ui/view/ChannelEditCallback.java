package com.daldania.community.ui.view;

/**
 * Told by PagerSlidingTabStrip of its horizontal scroll x.
 */
public interface ChannelEditCallback {
    /**
     * x is the strip's horizontal scroll offset, in pixels.
     */
    void onScrollChanged(int x);
}
