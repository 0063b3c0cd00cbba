/*
 * Slides a view in or out by animating its LinearLayout bottom margin between -height and 0; mode
 * 0 reveals the view, and any other mode hides it and ends with it GONE.
 */
package com.daldania.community.common;

import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.LinearLayout;

/**
 * 通过改变底部外边距实现view的平滑展开与收起
 */
public final class HeightAnimation extends Animation {

	private View view;
	private int height;
	private LinearLayout.LayoutParams layoutParams;
	private int mode;

	public HeightAnimation(View view, int mode, int height) {
		super();
		this.view = view;
		this.height = height;
		// The cast requires the view's parent to be a LinearLayout; this params object is edited
		// in place on every frame.
		layoutParams = (LinearLayout.LayoutParams) view.getLayoutParams();
		this.mode = mode;
		if (this.mode == 0) {
			layoutParams.bottomMargin = -this.height;
		} else {
			layoutParams.bottomMargin = 0;
		}
		view.setVisibility(View.VISIBLE);
	}

	@Override
	protected void applyTransformation(float interpolatedTime, Transformation t) {
		super.applyTransformation(interpolatedTime, t);
		if (interpolatedTime < 1.0f) {
			if (mode == 0) {
				// With height 200 at interpolatedTime 0.5, mode 0 gives -100 and the other mode
				// also gives -100, each moving in the opposite direction.
				layoutParams.bottomMargin = -height
						+ (int) ((height) * interpolatedTime);
			} else {
				layoutParams.bottomMargin = -(int) ((height)
						* interpolatedTime);
			}
			Log.d("info", "anim height "
					+ layoutParams.bottomMargin);
			view.requestLayout();
		} else {
			if (mode == 0) {
				layoutParams.bottomMargin = 0;
				view.requestLayout();
			} else {
				layoutParams.bottomMargin = -height;
				view.setVisibility(View.GONE);
				view.requestLayout();
			}
		}
	}

}
