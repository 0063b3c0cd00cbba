package com.daldania.community.ui.view;

import android.support.v4.view.ViewPager;

/**
 * Follows the banner pager: remembers the page, moves the index bar to the real banner (two
 * banners are shown as four pages), shows its title and queues the next automatic switch.
 */
final class BannerPageChangeListener implements ViewPager.OnPageChangeListener {
    final BannerView bannerView;

    BannerPageChangeListener(BannerView bannerView) {
        this.bannerView = bannerView;
    }

    @Override
    public final void onPageSelected(int position) {
        bannerView.currentIndex = position;
        if (bannerView.banners != null && !bannerView.banners.isEmpty()) {
            // Duplicated banners give four pages for two banners, so the index bar counts modulo
            // 2: page 3 lights dot 1.
            int realCount = bannerView.isDuplicated ? 2 : bannerView.banners.size();
            bannerView.indexBar.setCurrentIndex(position % realCount);
            bannerView.titleView.setText(bannerView.banners.get(position % bannerView.banners.size()).getTitle());
        }
        // Outside the null or empty check, so every selection, including a swipe by hand, queues
        // the next switch.
        bannerView.startAutoScroll();
    }

    @Override
    public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public final void onPageScrollStateChanged(int state) {
    }
}
