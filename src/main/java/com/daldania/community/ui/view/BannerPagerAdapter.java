/*
 * Supplies banner picture views to a ViewPager. The list starts with a single placeholder view and
 * keeps it until setItems replaces the list. instantiateItem maps any pager position onto the list
 * by modulo, so a count larger than the list makes the same views repeat. Views are reused rather
 * than rebuilt: destroyItem only logs, and instantiateItem detaches a view from its old parent
 * before adding it again.
 */
package com.daldania.community.ui.view;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import com.daldania.community.R;
import com.daldania.community.logic.data.Banner;
import com.melverel.healthlibrary.util.AppLogger;

import java.util.ArrayList;
import java.util.List;

final class BannerPagerAdapter extends PagerAdapter {
    final BannerView bannerView;
    /**
     * Holds one placeholder view with the default banner drawable until setItems supplies real
     * views.
     */
    private List<BaseItemPicView> itemViews = new ArrayList<BaseItemPicView>();
    private View.OnClickListener clickListener;
    private boolean loopEnabled;

    public BannerPagerAdapter(BannerView bannerView1, Context context) {
        super();
        this.bannerView = bannerView1;
        BaseItemPicView baseitempicview = new BaseItemPicView(context);
        baseitempicview.setImageResource(R.drawable.banner_default);
        itemViews.add(baseitempicview);
    }

    public final void setOnItemClickListener(View.OnClickListener onclicklistener) {
        clickListener = onclicklistener;
    }

    /**
     * Stores the given list itself, so later changes the caller makes to it show up in the pager.
     */
    public final void setItems(List<BaseItemPicView> list) {
        itemViews = list;
    }

    public final void setLoopEnabled(boolean flag) {
        loopEnabled = flag;
    }

    @Override
    public final void destroyItem(ViewGroup viewgroup, int i, Object obj) {
        AppLogger.info("BannerView", "destroyItem position" + i);
    }

    @Override
    public final int getCount() {
        int i;
        // Only a loop-enabled, non-empty list reports its real size. Otherwise the count is
        // Integer.MAX_VALUE, and positions wrap through the modulo in instantiateItem.
        if (loopEnabled && itemViews != null && !itemViews.isEmpty())
          i = itemViews.size();
        else
          i = Integer.MAX_VALUE;
        return i;
    }

    @Override
    public final Object instantiateItem(ViewGroup viewgroup, int i) {
        AppLogger.info("BannerView", "instantiateItem position" + i);
        // The list must be non-empty, or the modulo throws ArithmeticException. With 3 items,
        // position 7 maps to 7 % 3 = 1. The negative branch adds the size back, so -1 becomes 2.
        int j = i % itemViews.size();
        int k = j;
        if (j < 0)
            k = j + 0x0 + itemViews.size();
        BaseItemPicView baseitempicview = (BaseItemPicView) itemViews.get(k);
        if (clickListener != null)
            baseitempicview.setOnClickListener(clickListener);
        // A view can still be attached from an earlier position because destroyItem never removes
        // it; addView would throw if the view already had a parent.
        ViewParent parent = baseitempicview.getParent();
        if (parent != null)
            ((ViewGroup) parent).removeView(baseitempicview);
        viewgroup.addView(baseitempicview, 0);
        // Views without a Banner tag keep whatever image they already show.
        Banner banner = (Banner) baseitempicview.getTag();
        if (banner != null)
            baseitempicview.loadPicture(banner.getImageUrl());
        return baseitempicview;
    }

    @Override
    public final boolean isViewFromObject(View view, Object obj) {
        // The object returned by instantiateItem is the page view itself.
        return view == obj;
    }
}
