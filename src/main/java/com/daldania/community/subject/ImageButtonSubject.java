/*
 * An ImageButton that keeps its XML background and src resource ids and sets both through
 * SkinManager, in the two-argument constructor and whenever applySkin runs, so they follow the
 * current day or night variant. setBackgroundResource and setImageResource store the new id first
 * so later skin passes keep using it.
 */
package com.daldania.community.subject;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.ImageButton;

import com.daldania.community.R;

/**
 *
 *ImageButton控件
 */

public class ImageButtonSubject extends ImageButton implements Skinnable {
	private int backgroundResId = 0;

	private int imageResId = 0;

	private int spareId = 0;

	private int leftPadding = 0;
	private int bottomPadding = 0;
	private int topPadding = 0;
	private int rightPadding = 0;

	public ImageButtonSubject(Context context) {
		super(context);
	}

	public ImageButtonSubject(Context context, AttributeSet attrs) {
		super(context, attrs);

		TypedArray attributes = context.obtainStyledAttributes(attrs,
				R.styleable.subjectControlAttrs);
		backgroundResId = attributes.getResourceId(R.styleable.subjectControlAttrs_android_background, 0);
		imageResId = attributes.getResourceId(R.styleable.subjectControlAttrs_android_src, 0);
		attributes.recycle();
		leftPadding = this.getPaddingLeft();
		bottomPadding = this.getPaddingBottom();
		rightPadding = this.getPaddingRight();
		topPadding = this.getPaddingTop();
		applySkin();
	}

	/**
	 * Split out so setImageResource can refresh the image alone without reapplying the background.
	 */
	private void applyImage() {
		if (imageResId > 0) {
			SkinManager.getInstance().applyImage(this, imageResId);
		}
	}

	@Override
	public final void applySkin() {
		if (backgroundResId > 0) {
			SkinManager.getInstance().applyBackground(this, backgroundResId,
					leftPadding, rightPadding, topPadding, bottomPadding);
		}
		applyImage();
	}

	@Override
	public void setBackgroundResource(int resId) {
		backgroundResId = resId;
		applySkin();
	}

	@Override
	public void setImageResource(int resId) {
		// super.setImageResource is not called; the image is set only by applyImage, and an id of
		// 0 is stored but sets nothing.
		imageResId = resId;
		applyImage();
	}

}
