/*
 * A CheckBox that keeps its XML background, text color and top drawable resource ids and applies
 * each through SkinManager in the two-argument constructor and whenever applySkin runs, so all
 * three follow the current day or night variant. Padding captured after inflation is handed to
 * applyBackground so a new background does not change it.
 */
package com.daldania.community.subject;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.CheckBox;

import com.daldania.community.R;

/**
 *
 *CheckBox控件
 */

public class CheckBoxSubject extends CheckBox implements  Skinnable{
	private int backgroundResId = 0;
	private int textColorResId = 0;
	private int topDrawableResId = 0;
	private int spareId = 0;

	private int leftPadding = 0;
	private int bottomPadding = 0;
	private int topPadding = 0;
	private int rightPadding = 0;

	public CheckBoxSubject(Context context) {
		super(context);
	}

	public CheckBoxSubject(Context context, AttributeSet attrs) {
		super(context, attrs);
		TypedArray attributes = context.obtainStyledAttributes(attrs, R.styleable.subjectControlAttrs);
		this.backgroundResId = attributes.getResourceId(R.styleable.subjectControlAttrs_android_background, 0);
		this.textColorResId = attributes.getResourceId(R.styleable.subjectControlAttrs_android_textColor, 0);
		this.topDrawableResId = attributes.getResourceId(R.styleable.subjectControlAttrs_android_drawableTop, 0);
		attributes.recycle();
		leftPadding = this.getPaddingLeft();
		bottomPadding =  this.getPaddingBottom();
		rightPadding =  this.getPaddingRight();
		topPadding =  this.getPaddingTop();
		applySkin();
	}

	@Override
	public final void applySkin() {
		// Each id defaults to 0 when its XML attribute is absent, and a 0 id skips that part
		// entirely.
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
		// Any id, including 0, is only stored and passed to applySkin; super.setBackgroundResource
		// is not called here.
		backgroundResId = resId;
		applySkin();
	}
}
