/*
 * Shows a paged strip of banner images with an index bar, a title view and timed auto-advance.
 * setBanners builds one BaseItemPicView per banner, tagged with its Banner, and hands them to a
 * BannerPagerAdapter on the ChildViewPager. It then jumps the pager to currentIndex and queues a
 * BannerSwitchRunnable on the view's Handler through startAutoScroll. Taps reported by the adapter
 * reach onClick, which reads the Banner from the tag and forwards it to the BannerCallback.
 * autoScrollTask is only created in setBanners, so setBanners must run before startAutoScroll can
 * queue anything.
 */
package com.daldania.community.ui.view;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.daldania.community.R;
import com.daldania.community.common.ImageOptions;
import com.daldania.community.logic.data.Banner;

import java.util.ArrayList;
import java.util.List;

public class BannerView extends LinearLayout implements View.OnClickListener {

	private Context context;

	ArrayList<BaseItemPicView> pageViews;
	/**
	 * True when exactly two banners were given and the list was doubled to four pages.
	 */
	boolean isDuplicated;

	IndexBar indexBar;
	TextView titleView;
	ChildViewPager viewPager;
	List<Banner> banners;

	private BannerPagerAdapter adapter;

	public BannerView(Context context) {
		super(context);
		init(context);
	}

	public BannerView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	private void init(Context context) {
		this.context = context;
		inflate(context, R.layout.view_banners, this);

		RelativeLayout imagePanelView = (RelativeLayout) findViewById(R.id.imagePanelView);
		RelativeLayout.LayoutParams imagePanelViewLp = (RelativeLayout.LayoutParams) imagePanelView.getLayoutParams();
		// The image panel height is forced to ImageOptions.sizeNine whatever the XML layout says.
		imagePanelViewLp.height = ImageOptions.sizeNine;
		imagePanelView.setLayoutParams(imagePanelViewLp);

		viewPager = (ChildViewPager) findViewById(R.id.viewPager);
		indexBar = (IndexBar) findViewById(R.id.indexBar);
		titleView = (TextView) findViewById(R.id.title);

		RelativeLayout.LayoutParams indexBarLp = (RelativeLayout.LayoutParams) indexBar.getLayoutParams();
		indexBarLp.leftMargin = getResources().getDimensionPixelOffset(R.dimen.img_ticker_index_bar_margin_left);
		indexBarLp.rightMargin = getResources().getDimensionPixelOffset(R.dimen.img_ticker_index_bar_margin_right);
		indexBarLp.bottomMargin = getResources().getDimensionPixelOffset(R.dimen.img_ticker_index_bar_bottom_padding);
		indexBar.setLayoutParams(indexBarLp);

		adapter = new BannerPagerAdapter(this, context);
		adapter.setOnItemClickListener(this);
		viewPager.setAdapter(adapter);
		viewPager.setOnPageChangeListener(new BannerPageChangeListener(this));
	}

	private BannerSwitchRunnable autoScrollTask;

	/**
	 * Pager position handed to setCurrentItem in setBanners; each startAutoScroll call adds one to
	 * it.
	 */
	int currentIndex = 5000;

	private Handler handler = new Handler();

	public final void stopAutoScroll() {
		handler.removeCallbacks(autoScrollTask);
	}

	private BannerCallback bannerClickListener;

	public final void setOnBannerClickListener(BannerCallback listener) {
		bannerClickListener = listener;
	}

	public final void setBanners(List<Banner> banners) {
		if(banners == null || banners.isEmpty())
		{
			return;
		}

		// 判断列表长度是否为2, 如果为2个, 则复制添加一份, 变成4
		int count = banners.size();
		// With banners A and B the pages become A, B, A, B, but count stays 2 and is what the
		// index bar receives.
		isDuplicated = count == 2;
		if(isDuplicated) {
			List<Banner> newList = new ArrayList<Banner>();
			newList.addAll(banners);
			newList.addAll(banners);
			banners = newList;
		}

		// 重新设置集合并重建集合项View
		this.banners = banners;
		pageViews = new ArrayList<BaseItemPicView>();
		for(Banner banner : banners)
		{
			int w = LinearLayout.LayoutParams.FILL_PARENT;
			int h = LinearLayout.LayoutParams.FILL_PARENT;
			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(w, h);

			BaseItemPicView view = new BaseItemPicView(context);
			view.setVisibility(View.VISIBLE);
			view.setLayoutParams(lp);
			view.setTag(banner);
			view.setScaleType(ImageView.ScaleType.FIT_XY);//缩放填满控件
			view.loadPicture(banner.getImageUrl());

			pageViews.add(view);
		}
		// The index bar gets the caller's banner count, not pageViews.size(), so doubled pages
		// show two dots.
		indexBar.setCount(count);
		// The loop flag is true only when exactly one banner was supplied.
		adapter.setLoopEnabled(count == 1);
		adapter.setItems(pageViews);
		adapter.notifyDataSetChanged();
		viewPager.setCurrentItem(currentIndex);
		autoScrollTask = new BannerSwitchRunnable(this, (byte) 0);
		startAutoScroll();
	}

	/**
	 * Does nothing with zero or one page; otherwise it removes any queued task before posting, so
	 * at most one task waits 4000 ms at a time.
	 */
	public final void startAutoScroll() {
		if(pageViews != null && pageViews.size() > 1)
		{
			currentIndex++;
			handler.removeCallbacks(autoScrollTask);
			handler.postDelayed(autoScrollTask, 4000);
		}
	}

	@Override
	public void onClick(View v) {
		// The tag read here is the Banner set on each page view in setBanners.
		ImageView view = (ImageView) v;
		if(view != null)
		{
			Banner banner = (Banner) view.getTag();
			if(bannerClickListener != null)
			{
				bannerClickListener.onBannerClick(banner);
			}
		}
	}

}
