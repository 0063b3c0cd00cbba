/*
 * Fades an image in for 500 ms the first time each URL finishes loading with a bitmap. Later loads
 * of the same URL show without the fade. The set of seen URLs is one static synchronized list
 * shared by every instance.
 */
package com.daldania.community.ui.view;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

final class ImageFadeInListener extends SimpleImageLoadingListener {
    /**
     * Grows by one entry per distinct URL and is never trimmed here. contains scans the list
     * linearly.
     */
    static final List<String> loadedUrls = Collections.synchronizedList(new LinkedList<String>());

    private ImageFadeInListener() {
    }

    ImageFadeInListener(byte b) {
        this();
    }

    @Override
    public final void onLoadingComplete(String s, View view, Bitmap bitmap) {
        if (bitmap != null) {
            // The target view must be an ImageView, or the cast throws.
            ImageView imageview = (ImageView) view;
            if (!loadedUrls.contains(s)) {
                FadeInBitmapDisplayer.animate(imageview, 500);
                loadedUrls.add(s);
            }
        }
    }
}
