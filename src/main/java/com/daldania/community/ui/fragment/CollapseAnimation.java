package com.daldania.community.ui.fragment;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;

/**
 * Shrinks a view linearly from startHeight to zero, then hides it on the last frame.
 */
final class CollapseAnimation extends Animation {
	final BaseExtendChannelListFragment fragment;
	private final View animatedView;
	private final int startHeight;
	
	CollapseAnimation(BaseExtendChannelListFragment fragment, View view, int startHeight) {
		super();
		this.fragment = fragment;
        this.animatedView = view;
        this.startHeight = startHeight;
    }
	
	@Override
	protected final void applyTransformation(float interpolatedTime,
			Transformation t) {
		// At the last frame the view is removed as GONE rather than left at height zero; its
		// height goes back to wrapping its content, so a row view reused for another item is whole.
		if (interpolatedTime == 1) {
            animatedView.getLayoutParams().height = -2;
            animatedView.setVisibility(View.GONE);
        } else {
            animatedView.getLayoutParams().height = startHeight - ( (int) (startHeight * interpolatedTime));
            animatedView.requestLayout();
        }
	}
	
	@Override
	public final boolean willChangeBounds() {
		// Declares that the view's size changes, so layout is redone each frame.
		return true;
	}
}
