/*
 * An ImageView that loads a URL through Universal Image Loader's singleton, using
 * ImageOptions.imageOptionsDefault and a fade-in listener. When AppDataCache's non-wifi setting is
 * "1", it shows a placeholder drawable unless the image is already in the disk cache or the
 * network type is 1. The three public loaders differ only in which placeholder resource they pass
 * to loadImage.
 */
package com.daldania.community.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.daldania.community.R;
import com.daldania.community.common.ImageOptions;
import com.daldania.community.logic.AppDataCache;
import com.daldania.community.ui.MainApp;

import java.io.File;

public class BaseItemPicView extends ImageView {

	private com.nostra13.universalimageloader.core.listener.ImageLoadingListener loadingListener = new ImageFadeInListener((byte) 0);

	private com.nostra13.universalimageloader.core.listener.PauseOnScrollListener displayer;

    /**
     * These two flags are passed to PauseOnScrollListener as its pauseOnScroll and pauseOnFling
     * arguments, in that order.
     */
    private boolean diskCacheEnabled = true;
    private boolean memoryCacheEnabled = false;

	private AppDataCache settings;

	private Context context;

	public BaseItemPicView(Context context) {
		super(context);
		init(context);
	}

	public BaseItemPicView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public BaseItemPicView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	private void init(Context context) {
		this.context = context;
		// A new AppDataCache is made per view; loadImage reads both settings from it on every
		// call.
		settings = new AppDataCache(context);
		displayer = new com.nostra13.universalimageloader.core.listener.PauseOnScrollListener(
				com.nostra13.universalimageloader.core.ImageLoader.getInstance(),
				diskCacheEnabled, memoryCacheEnabled);
	}

	/**
	 * Example: setting "1", network type 2 and no cached file shows resId; the same setting on
	 * network type 1, or with a cached file, downloads; any other setting value always downloads.
	 */
	private void loadImage(final String url, int resId) {
		String nonWifiLoadImage = settings.getNonWifiLoadImage();
		int netWorkType = settings.getNetWorkType();
		//设置为"1"时，仅在图片已缓存或网络类型为1时加载，否则显示默认图。
		if("1".equals(nonWifiLoadImage)) {
			File file = MainApp.getImageDiskCache().get(url);
			// A missing cache entry and a cache entry whose file is gone are both treated as not
			// cached.
			if(file == null || !file.exists()) {
				file = null;
			}
			if((file != null && file.exists()) || 1 == netWorkType) {
				com.nostra13.universalimageloader.core.ImageLoader.getInstance().displayImage(url,
						this, ImageOptions.imageOptionsDefault, loadingListener);
			}
			else
			{
				this.setImageResource(resId);
			}
		} else {
			com.nostra13.universalimageloader.core.ImageLoader.getInstance().displayImage(url, this,
					ImageOptions.imageOptionsDefault, loadingListener);
		}
	}

	public final void loadImageDefault(String url) {
		loadImage(url, R.drawable.ic_default_pic);
	}

	public final void loadPicture(String url) {
		loadImage(url, R.drawable.pic_default);
	}

	public final void loadThumbnail(String url) {
		loadImage(url, R.drawable.thumbnail_default);
	}
}
