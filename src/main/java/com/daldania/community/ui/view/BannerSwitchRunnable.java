/*
 * Moves the banner's ViewPager to the BannerView's currentIndex when posted, presumably to run on
 * the UI thread. The byte-taking constructor just delegates to the private one.
 */
package com.daldania.community.ui.view;

final class BannerSwitchRunnable implements Runnable {
    final BannerView bannerView;

    private BannerSwitchRunnable(BannerView bannerView1) {
        this.bannerView = bannerView1;
    }

    BannerSwitchRunnable(BannerView bannerView1, byte b) {
        this(bannerView1);
    }

    @Override
    public final void run() {
        // Reads currentIndex at run time, so the value the index holds when the runnable executes
        // is what counts.
        this.bannerView.viewPager.setCurrentItem(this.bannerView.currentIndex);
    }
}
