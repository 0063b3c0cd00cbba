/*
 * Shows the guide activity's list of page views in a ViewPager, with each page acting as its own
 * key: instantiateItem adds the view and returns it, isViewFromObject compares by identity, and
 * destroyItem removes it.
 */
package com.daldania.community.ui;

import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

// 引导导航适配器
final class GuidePagerAdapter extends PagerAdapter {
    final GuideViewActivity activity;

    GuidePagerAdapter(GuideViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void destroyItem(View container, int position, Object object) {
        ((ViewPager) container).removeView(activity.pages.get(position));
    }

    @Override
    public final void finishUpdate(View container){
    }

    @Override
    public final int getCount() {
        return activity.pages.size();
    }

    @Override
    public final int getItemPosition(Object object){
        // The default answer keeps existing pages in place when the data set changes.
        return super.getItemPosition(object);
    }

    @Override
    public final Object instantiateItem(View container, int position) {
        ((ViewPager) container).addView(activity.pages.get(position));
        return activity.pages.get(position);
    }

    @Override
    public final boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public final void restoreState(Parcelable state, ClassLoader loader) {
    }

    @Override
    public final Parcelable saveState() {
        // No paging state is saved, and restoreState ignores whatever it is given.
        return null;
    }

    @Override
    public final void startUpdate(View container) {
    }
}
