/*
 * Resizes an image view once its width is known after layout, so that its height follows the ratio
 * of the item_image_width and item_image_height dimensions. PicLayoutUtils.applyImageRatio
 * registers it on the view tree observer. On the first global layout pass it computes the height,
 * unregisters itself and applies the new size.
 */
package com.daldania.community.common;

import android.content.Context;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.daldania.community.R;

final class ImageRatioListener implements ViewTreeObserver.OnGlobalLayoutListener {
    private final Context context;
    private final ImageView imageView;

    ImageRatioListener(Context context, ImageView imageView) {
        this.context = context;
        this.imageView = imageView;
    }

    @Override
    public final void onGlobalLayout() {
        final int realWidth = this.context.getResources().getDimensionPixelSize(R.dimen.item_image_width);
        int realHeight = this.context.getResources().getDimensionPixelSize(R.dimen.item_image_height);
        int currentWidth = this.imageView.getWidth();
        // Keep the image's aspect ratio at the current width
        int currentHeight = currentWidth * realHeight / realWidth;
        // The cast requires the view's parent to be a LinearLayout; otherwise it throws
        // ClassCastException.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) this.imageView.getLayoutParams();
        params.width = currentWidth;
        params.height = currentHeight;
        // Once is enough: setting layout params starts another layout pass.
        this.imageView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        this.imageView.setLayoutParams(params);
    }
}
