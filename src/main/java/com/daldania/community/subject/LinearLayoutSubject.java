/*
 * A LinearLayout whose XML background id is applied through SkinManager in the two-argument
 * constructor and again on each applySkin call. Each time it restores the padding read after
 * inflation, so child layout does not shift when the drawable changes.
 */
package com.daldania.community.subject;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.daldania.community.R;

/**
 *
 *来自主题的线性控件
 */

public class LinearLayoutSubject extends LinearLayout implements Skinnable {
	private int backgroundResId = 0;

	private int spareId = 0;

	private int leftPadding = 0;
	private int bottomPadding = 0;
	private int topPadding = 0;
	private int rightPadding = 0;

	public LinearLayoutSubject(Context context) {
		super(context);
	}

	public LinearLayoutSubject(Context context, AttributeSet attrs) {
		super(context, attrs);

		TypedArray attributes = context.obtainStyledAttributes(attrs,
				R.styleable.subjectControlAttrs);
		backgroundResId = attributes.getResourceId(R.styleable.subjectControlAttrs_android_background, 0);
		attributes.recycle();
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
		// Stored before applySkin so that this id, not the XML one, is used by every later skin
		// pass; an id of 0 is stored and skips the background.
		backgroundResId = resId;
		applySkin();
	}

}
