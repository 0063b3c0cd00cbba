/*
 * A Button that keeps the background, text color and top drawable resource ids given in XML and
 * routes each one through SkinManager. The two-argument constructor applies the current day or
 * night variant at once, and any later applySkin call, for example from SkinApplier, applies it
 * again. The padding read after inflation is kept so each reapplied background can restore it.
 */
package com.daldania.community.subject;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.Button;

import com.daldania.community.R;

/**
 *
 *Button控件
 */

public class ButtonSubject extends Button implements Skinnable {
	private int backgroundResId = 0;
	private int textColorResId = 0;
	private int topDrawableResId = 0;
	private int spareId = 0;

	private int leftPadding = 0;
	private int bottomPadding = 0;
	private int topPadding = 0;
	private int rightPadding = 0;

	public ButtonSubject(Context context) {
		super(context);
	}

	public ButtonSubject(Context context, AttributeSet attrs) {
		super(context, attrs);
		TypedArray attributes = context.obtainStyledAttributes(attrs, R.styleable.subjectControlAttrs);
		this.backgroundResId = attributes.getResourceId(R.styleable.subjectControlAttrs_android_background, 0);
		this.textColorResId = attributes.getResourceId(R.styleable.subjectControlAttrs_android_textColor, 0);
		this.topDrawableResId = attributes.getResourceId(R.styleable.subjectControlAttrs_android_drawableTop, 0);
		attributes.recycle();
		// Captured once, after super has applied the XML attributes, and passed to every later
		// applyBackground call.
		leftPadding = this.getPaddingLeft();
		bottomPadding =  this.getPaddingBottom();
		rightPadding =  this.getPaddingRight();
		topPadding =  this.getPaddingTop();
		applySkin();
	}

	@Override
	public final void applySkin() {
		if (backgroundResId > 0) {
			SkinManager.getInstance().applyBackground(this, backgroundResId,leftPadding,rightPadding,topPadding,bottomPadding);
		}
		if (textColorResId > 0) {
			SkinManager.getInstance().applyTextColor(this, textColorResId);
		}
		if (topDrawableResId > 0) {
			SkinManager.getInstance().applyTopDrawable(this, topDrawableResId);
		}
	}


	@Override
	public void setBackgroundResource(int resId) {
		// Stored so later skin passes use this id instead of the XML one; for a nonzero id the
		// background is set only through applySkin.
		backgroundResId = resId;
		if (resId == 0) {
			// 0 clears the background, which the skin does not apply.
			super.setBackgroundResource(resId);
		}
		applySkin();
	}
}
