/*
 * A RadioButton that keeps only its XML background id and sets it through SkinManager in the
 * two-argument constructor and on every applySkin call, so the background follows the day or night
 * variant. Text color is not skinned here.
 */
package com.daldania.community.subject;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.RadioButton;

import com.daldania.community.R;

/**
 *
 *RadioButton控件
 */

public class RadioButtonSubject extends RadioButton implements Skinnable {
	private int backgroundResId = 0;

	private int spareId = 0;

	private int leftPadding = 0;
	private int bottomPadding = 0;
	private int topPadding = 0;
	private int rightPadding = 0;

	public RadioButtonSubject(Context context) {
		super(context);
	}

	public RadioButtonSubject(Context context, AttributeSet attrs) {
		super(context, attrs);

		TypedArray attributes = context.obtainStyledAttributes(attrs,
				R.styleable.subjectControlAttrs);
		backgroundResId = attributes.getResourceId(R.styleable.subjectControlAttrs_android_background, 0);
		attributes.recycle();
		// Captured after super's constructor so applyBackground can put the XML padding back after
		// each drawable change.
		leftPadding = this.getPaddingLeft();
		bottomPadding = this.getPaddingBottom();
		rightPadding = this.getPaddingRight();
		topPadding = this.getPaddingTop();
		applySkin();
	}

	@Override
	public final void applySkin() {
		if (backgroundResId > 0) {
			SkinManager.getInstance().applyBackground(this, backgroundResId,
					leftPadding, rightPadding, topPadding, bottomPadding);
		}
	}

	@Override
	public void setBackgroundResource(int resId) {
		// The new id is kept for later skin passes.
		backgroundResId = resId;
		applySkin();
	}

}
