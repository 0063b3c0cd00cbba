/*
 * An EditText whose XML background and text color ids are resolved through SkinManager in the
 * two-argument constructor and on each applySkin call. Both follow the app's day or night mode
 * while the padding captured after inflation is kept.
 */
package com.daldania.community.subject;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.EditText;

import com.daldania.community.R;

/**
 *
 * 实现EditText控件
 */

public class EditTextSubject extends EditText implements Skinnable {
	private int backgroundResId = 0;
	private int textColorResId = 0;
	private int spareId = 0;
	
	private int leftPadding = 0;
	private int bottomPadding = 0;
	private int topPadding = 0;
	private int rightPadding = 0;

	public EditTextSubject(Context context) {
		super(context);
	}

	public EditTextSubject(Context context, AttributeSet attrs) {
		super(context, attrs);
		TypedArray attributes = context.obtainStyledAttributes(attrs, R.styleable.subjectControlAttrs);
		this.backgroundResId = attributes.getResourceId(R.styleable.subjectControlAttrs_android_background, 0);
		this.textColorResId = attributes.getResourceId(R.styleable.subjectControlAttrs_android_textColor, 0);
		attributes.recycle();
		// Read after super's constructor so these hold the XML padding; applyBackground sets them
		// back after each drawable swap, which could otherwise replace them with the drawable's
		// own padding.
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
	}

	@Override
	public void setBackgroundResource(int resId) {
		backgroundResId = resId;
		applySkin();
	}
}
