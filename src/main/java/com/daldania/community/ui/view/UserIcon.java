/*
 * Avatar widget that inflates an icon image under an overlay image and loads the icon from a URL
 * with Universal Image Loader. An empty URL gets a local drawable straight away. Otherwise the
 * shared iconOptions are used, or a copy with its placeholders swapped for defaultImage when one
 * is set. Pressed state goes only to the overlay.
 */
package com.daldania.community.ui.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.daldania.community.R;
import com.melverel.healthlibrary.util.StringUtils;

public class UserIcon extends LinearLayout {

    @SuppressWarnings("deprecation")
	private static final DisplayImageOptions placeholderOptions =  new DisplayImageOptions.Builder()
    	.showImageOnLoading(R.drawable.head).showImageForEmptyUri(R.drawable.head).showImageOnFail(R.drawable.head).cacheInMemory().bitmapConfig(Bitmap.Config.RGB_565).build();;
    /**
     * Static and shared by every instance. RGB_565 stores no alpha and uses half the memory per
     * pixel of ARGB_8888, and loaded images are kept in the memory cache.
     */
    @SuppressWarnings("deprecation")
	public static final DisplayImageOptions iconOptions = new DisplayImageOptions.Builder()
		.showImageOnLoading(R.drawable.head).showImageForEmptyUri(R.drawable.head).showImageOnFail(R.drawable.head).cacheInMemory().bitmapConfig(Bitmap.Config.RGB_565).build();
    /**
     * Same as iconOptions, but it draws the bitmap as a circle and uses the rounded head drawable
     * for every placeholder.
     */
    @SuppressWarnings("deprecation")
	public static final DisplayImageOptions roundedOptions = new DisplayImageOptions.Builder()
			.showImageOnLoading(R.drawable.head_rounded).showImageForEmptyUri(R.drawable.head_rounded).showImageOnFail(R.drawable.head_rounded).cacheInMemory().bitmapConfig(Bitmap.Config.RGB_565)
			.displayer(new com.nostra13.universalimageloader.core.display.CircleBitmapDisplayer()).build();

	private Context context;
	private ImageView iconView;
	private ImageView overlayView;
	/** Shown for an empty URL, while loading and when loading fails; 0 keeps the head drawable. */
	private int defaultImage;

	public final void setDefaultImage(int resourceId) {
		defaultImage = resourceId;
	}

	public UserIcon(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		initView();
	}

	public UserIcon(Context context) {
		super(context);
		this.context = context;
		initView();
	}

	private void initView() {
		View view = inflate(this.context, R.layout.user_icon_view, this);
		iconView = (ImageView) view.findViewById(R.id.icon_view);
		overlayView = (ImageView) view.findViewById(R.id.overlay_view);
	}

	public final void setOverlayResource(int resourceId) {
		overlayView.setBackgroundResource(resourceId);
	}
	
	public final void loadIcon(String imageUrl) {
		if (StringUtils.isEmpty(imageUrl)) {
			iconView.setImageResource(defaultImage != 0 ? defaultImage : R.drawable.head);
		} else {
			// A custom default builds new options on each call, which leaves the shared static
			// options unchanged.
			com.nostra13.universalimageloader.core.ImageLoader.getInstance().displayImage(imageUrl, iconView, defaultImage == 0 ? iconOptions
					: new DisplayImageOptions.Builder().cloneFrom(iconOptions).showImageOnLoading(defaultImage)
					.showImageForEmptyUri(defaultImage).showImageOnFail(defaultImage).build());
		}
	}

	@Override
	public void setPressed(boolean pressed) {
		// Not calling super leaves this layout's own pressed state unchanged. Only the overlay
		// reacts, for example through a state-list background set with setOverlayResource.
		overlayView.setPressed(pressed);
	}

}
