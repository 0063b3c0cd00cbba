/*
 * Sizes the fragment's header image to the ad image aspect ratio once layout has given it a width,
 * then detaches itself so it runs only once.
 */
package com.daldania.community.ui.fragment;

import android.view.ViewTreeObserver;
import android.widget.LinearLayout;

import com.daldania.community.R;

final class AspectRatioLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {      
	final BaseExtendChannelListFragment fragment;
	
	AspectRatioLayoutListener(BaseExtendChannelListFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public final void onGlobalLayout() {
		int img_width = fragment.getResources().getDimensionPixelSize(
				R.dimen.ADS_IMAGE_WIDTH);
		int img_height = fragment.getResources().getDimensionPixelSize(
				R.dimen.ADS_IMAGE_HEIGHT);
		int layout_width = fragment.headerImage.getWidth();
		// Keeps the ad dimension ratio: with ADS_IMAGE_WIDTH 720 and ADS_IMAGE_HEIGHT 360 pixels,
		// a 1080-pixel-wide header gets height 540, and integer division drops any remainder.
		int layout_height = (layout_width * img_height) / img_width;

		LinearLayout.LayoutParams para = new LinearLayout.LayoutParams(
				layout_width, layout_height);
		// Once is enough: setting layout params starts another layout pass.
		fragment.headerImage.getViewTreeObserver().removeOnGlobalLayoutListener(this);
		fragment.headerImage.setLayoutParams(para);
	}
}
