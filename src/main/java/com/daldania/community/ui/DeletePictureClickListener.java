/*
 * Deletes the file of the picture on screen, drops it from the shared list, and either leaves when
 * none remain or rebuilds the pager at a valid position.
 */
package com.daldania.community.ui;

import android.view.View;

import com.daldania.community.bean.ImageInfo;
import com.melverel.healthlibrary.util.FileUtils;

/**
 * 删除图片
 */
final class DeletePictureClickListener implements View.OnClickListener {
	final ScanPictureActivity activity;

	DeletePictureClickListener(ScanPictureActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		if (null == activity.imageList) {
			return;
		}
		if (activity.imageList.size() == 0) {
			return;
		}
		activity.listChanged = true;

		final int index = activity.viewPager.getCurrentItem();

		FileUtils.deleteFile(((ImageInfo) activity.imageList.get(index)).getUri());
		activity.imageList.remove(index);

		if (activity.imageList.size() == 0) {
			activity.onBackPressed();
		} else {
			activity.adapter = new PhotoPagerAdapter(activity, activity.imageList);
			activity.viewPager.setAdapter(activity.adapter);
			int curItem = index;
			// Removing the last item leaves index past the end, so it wraps to 0: three pictures,
			// delete index 2, two remain, show index 0.
			if (index >= activity.adapter.getCount()) {
				curItem = 0;
			}
			activity.viewPager.setCurrentItem(curItem);
			activity.onPageSelected(curItem);
		}
	}
}
