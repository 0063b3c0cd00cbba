/*
 * Shows a list of images in a swipeable pager with a row of dots marking the current page. The
 * list and start index come from the intent built by createIntent. Each page change rebuilds the
 * dots through onPageSelected. The title bar carries a back button, an optional delete label and
 * click listeners created at field initialization. On back, the list is handed to
 * Listeners.imageListCallback when listChanged is set.
 */
package com.daldania.community.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.umeng.analytics.MobclickAgent;
import com.daldania.community.R;
import com.daldania.community.bean.ImageInfo;
import com.daldania.community.common.ImageOptions;
import com.daldania.community.common.Listeners;
import com.daldania.community.ui.basic.BaseFragmentActivity;
import com.daldania.community.ui.view.ImageViewPager;
import com.melverel.healthlibrary.util.DensityUtil;

import java.util.ArrayList;

/**
 * 图片浏览界面
 */
public class ScanPictureActivity extends BaseFragmentActivity implements ViewPager.OnPageChangeListener {
    /**
     * Read from the image_path extra; if it is null or empty, no adapter is created, so the pager
     * stays empty and no dots are drawn.
     */
    ArrayList<ImageInfo> imageList;
    ImageViewPager viewPager;
    PhotoPagerAdapter adapter;
    private LinearLayout indicatorLayout;
    private int currentIndex = 0;
    DisplayImageOptions displayOptions;
    ImageLoader imageLoader;
    /**
     * Checked in onBackPressed to decide whether the list is passed back through
     * Listeners.imageListCallback.
     */
    boolean listChanged = false;

    /**
     * Built at field initialization, so the listeners already exist when bindViews attaches
     * them during onCreate.
     */
    View.OnClickListener rightClickListener = new DeletePictureClickListener(this);
    View.OnClickListener leftClickListener = new BackClickListener(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.scan_picture_activity);
        bindViews();
        displayOptions = ImageOptions.imageOptionsDefault;
        imageLoader = ImageLoader.getInstance();
        Intent intent = getIntent();
        if (intent != null) {
            if (intent.hasExtra("image_path")) {
                imageList = (ArrayList<ImageInfo>) getIntent().getSerializableExtra("image_path");
            }
            if (intent.hasExtra("current_index")) {
                currentIndex = getIntent().getIntExtra("current_index", 0);
            }
        }

        if (imageList == null || imageList.size() == 0) {
            return;
        }
        adapter = new PhotoPagerAdapter(this, imageList);
        viewPager.setAdapter(adapter);
        // Clamps a start index past the end to the first page: with 3 images, index 5 becomes 0.
        currentIndex = currentIndex < adapter.getCount() ? currentIndex : 0;
        viewPager.setCurrentItem(currentIndex);
        showIndicator(currentIndex);
    }

    /**
     * Removes all dots and builds one per page, marking only the dot at index as current.
     */
    private void showIndicator(int index) {
        indicatorLayout.removeAllViews();
        for (int i = 0; i < adapter.getCount(); i++) {
            ImageView imageView = new ImageView(ScanPictureActivity.this);
            if (index == i) {
                imageView.setImageResource(R.drawable.common_indicator_curreent);
            } else {
                imageView.setImageResource(R.drawable.common_indicator);
            }
            // 设置小白点间距
            if (i != 0) {
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.WRAP_CONTENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT);
                params.setMargins(DensityUtil.dip2px(5.0F, this), 0, 0, 0);
                imageView.setLayoutParams(params);
            }
            indicatorLayout.addView(imageView);

        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPageSelected(int position) {
        showIndicator(position);
    }

    @Override
    public void onPageScrolled(int position, float offset, int offsetPixel) {

    }

    /**
     * Reports touch as enabled only while the first image is showing; on any later page it returns
     * false.
     */
    @Override
    public boolean isTouchEnabled() {
        if (viewPager.getCurrentItem() == 0) {
            return true;
        }
        return false;
    }

    /**
     * isDelete controls the title bar's delete label. title_name is not set here, so the title
     * falls back to the default text.
     */
    public static Intent createIntent(Context context, ArrayList<ImageInfo> imageList, int currentIndex, boolean isDelete) {
        Intent intent = new Intent(context, ScanPictureActivity.class);

        intent.putExtra("image_path", imageList);
        intent.putExtra("current_index", currentIndex);
        intent.putExtra("is_delete", isDelete);
        return intent;
    }
    
    @Override
    public void bindViews() {
    	super.bindViews();
    	String title = getIntent().getStringExtra("title_name");
    	titleBar.setTitle(TextUtils.isEmpty(title) ? "图片详情" : title);
        titleBar.setLeftButton(leftClickListener);
		// A missing is_delete extra counts as true, so the delete label appears unless the caller
		// turns it off; the right-button listener is attached either way.
		if (getIntent().getBooleanExtra("is_delete", true)) {
			titleBar.setRightBgButton("删除",
					R.drawable.title_bar_bg_delete_bg);
		}
        titleBar.setRightButton(rightClickListener);
        viewPager = (ImageViewPager) findViewById(R.id.view_pager);
        indicatorLayout = (LinearLayout) findViewById(R.id.indicator);
        viewPager.setOnPageChangeListener(this);
    
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // The list is returned only when listChanged is set; otherwise the caller's list is left
        // as it was.
        if (listChanged) {
            if (Listeners.imageListCallback != null) {
                Listeners.imageListCallback.onImagesSelected(imageList);
            }
        }
        finish();
    }
    
    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }
}
