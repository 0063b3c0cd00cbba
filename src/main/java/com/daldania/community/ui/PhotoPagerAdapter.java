/*
 * Pager adapter for the picture viewer: each page is a new PhotoView filled through the activity's
 * imageLoader, added to the pager and returned as the page key. It reads the list it is given
 * directly, so DeletePictureClickListener builds a new adapter after changing that list.
 */
package com.daldania.community.ui;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.daldania.community.bean.ImageInfo;
import com.daldania.community.ui.view.PhotoView;
import com.melverel.healthlibrary.util.StringUtils;

import java.util.List;

/**
 * 图片显示ADAPTER
 */
public final class PhotoPagerAdapter extends PagerAdapter {
	final ScanPictureActivity activity;

	private List<ImageInfo> images;

	public PhotoPagerAdapter(ScanPictureActivity activity, List images) {
		this.activity = activity;
		this.images = images;
	}

	@Override
	public final void destroyItem(View container, int position, Object object) {
		final ViewPager viewPager = (ViewPager) container;
		viewPager.removeView((View) object);
	}

	@Override
	public final int getCount() {
		return images.size();
	}

	@Override
	public final Object instantiateItem(ViewGroup container, int position) {
		final PhotoView photoView = new PhotoView(activity);

		photoView.setLayoutParams(new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.FILL_PARENT));

		final ImageInfo imageInfo = images.get(position);
		String uri = null;
		String url = null;
		if (imageInfo != null) {
			uri = imageInfo.getUri();
		}
		if (imageInfo != null) {
			url = imageInfo.getServerUrl();
		}
		if (!StringUtils.isEmpty(uri)) {
			if (null != activity.displayOptions) {
				activity.imageLoader.displayImage("file://" + uri,photoView,activity.displayOptions);
			}
		} else {
			if (null != activity.displayOptions) {
				activity.imageLoader.displayImage(url,photoView,activity.displayOptions);
			}
		}
		final ViewPager viewPager = (ViewPager) container;
		viewPager.addView(photoView);

		return photoView;
	}

	@Override
	public final boolean isViewFromObject(View arg0, Object arg1) {
		// The key returned by instantiateItem is the view itself, so identity is the test.
		return arg0 == arg1;
	}
}
