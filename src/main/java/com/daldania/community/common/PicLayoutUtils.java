/*
 * Static helpers that size item pictures and check whether the hosted fragment is active. The size
 * setters overwrite a BaseItemPicView's layout params with fixed ImageOptions sizes, casting to
 * LinearLayout or RelativeLayout params to match the parent. applyImageRatio defers sizing to an
 * ImageRatioListener that runs after layout. isFragmentActive finds the hosted fragment and
 * returns that fragment's Activable answer.
 */
package com.daldania.community.common;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.daldania.community.R;
import com.daldania.community.ui.view.BaseItemPicView;

public final class PicLayoutUtils {

    /**
     * The listener removes itself after the first layout pass that sets the height.
     */
    public static void applyImageRatio(final Context context, ImageView imageView) {
        final ViewTreeObserver obs = imageView.getViewTreeObserver();
        obs.addOnGlobalLayoutListener(new ImageRatioListener(context, imageView));
    }

    public static void setItemPicSizeLinear(BaseItemPicView picView) {
        // The params must already be LinearLayout params; sizeOne becomes the width and sizeTwo
        // the height.
        LinearLayout.LayoutParams parasm = (LinearLayout.LayoutParams) picView.getLayoutParams();
        parasm.width = ImageOptions.sizeOne;
        parasm.height = ImageOptions.sizeTwo;
        picView.setLayoutParams(parasm);
    }

    public static boolean isFragmentActive(FragmentActivity activity) {
        Fragment fragment = activity.getSupportFragmentManager().findFragmentById(R.id.Fragment_content);
        if (fragment == null) { // hosts hold their fragment in Fragment_content or article_detail_root
            fragment = activity.getSupportFragmentManager().findFragmentById(R.id.article_detail_root);
        }
        // Returns false when neither container holds a fragment, or when the fragment does not
        // implement Activable.
        return (fragment instanceof Activable) && ((Activable) fragment).isActive();
    }

    public static void setItemPicSizeLinearDefault(BaseItemPicView picView) {
        // Applies the same sizeOne by sizeTwo as setItemPicSizeLinear.
        LinearLayout.LayoutParams parasm = (LinearLayout.LayoutParams) picView.getLayoutParams();
        parasm.width = ImageOptions.sizeOne;
        parasm.height = ImageOptions.sizeTwo;
        picView.setLayoutParams(parasm);
    }

    public static void setItemPicSizeRelative(BaseItemPicView picView) {
        // Used for views inside a RelativeLayout; the size is sizeSeven by sizeEight.
        RelativeLayout.LayoutParams parasm = (RelativeLayout.LayoutParams) picView.getLayoutParams();
        parasm.width = ImageOptions.sizeSeven;
        parasm.height = ImageOptions.sizeEight;
        picView.setLayoutParams(parasm);
    }

}
