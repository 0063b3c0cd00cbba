package com.daldania.community.ui.view;

/**
 * A pager adapter that shows icon tabs in PagerSlidingTabStrip instead of titles.
 */
public interface IconTabProvider {
    /**
     * Returns the drawable resource id shown as the tab at this pager position.
     */
    int getPageIconResId(int position);
}
