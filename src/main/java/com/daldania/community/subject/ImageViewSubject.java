/*
 * An ImageView whose background and src ids from XML are resolved by SkinManager in the
 * two-argument constructor and on each applySkin call, so both track the current day or night
 * resources. The padding read after inflation is restored with every background, and the two
 * setters record new ids so repeated skin passes keep them.
 */
package com.daldania.community.subject;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.daldania.community.R;

/**
 *
 *来自主题的控件
 */

public class ImageViewSubject extends ImageView implements Skinnable {
	private int backgroundResId = 0;

	private int imageResId = 0;

	private int spareId = 0;

	private int leftPadding = 0;
	private int bottomPadding = 0;
	private int topPadding = 0;
	private int rightPadding = 0;

	public ImageViewSubject(Context context) {
		super(context);
	}

	public ImageViewSubject(Context context, AttributeSet attrs) {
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
	 * Kept apart from applySkin so that a new image id does not also trigger a background reload.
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
		// The id replaces the one from XML for all later applySkin calls.
		backgroundResId = resId;
		applySkin();
	}

	@Override
	public void setImageResource(int resId) {
		imageResId = resId;
		applyImage();
	}

}
