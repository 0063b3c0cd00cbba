/*
 * A RelativeLayout that sets its XML background through SkinManager so it follows the current day
 * or night resources, restoring the padding read after inflation each time. The two-argument
 * constructor applies the skin at once; the three-argument one only records the background id.
 */
package com.daldania.community.subject;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.daldania.community.R;

/**
 *
 *来自主题的规则布局
 */

public class RelativeLayoutSubject extends RelativeLayout implements Skinnable {
	private int backgroundResId = 0;

	private int spareId = 0;

	private int leftPadding = 0;
	private int bottomPadding = 0;
	private int topPadding = 0;
	private int rightPadding = 0;

	public RelativeLayoutSubject(Context context) {
		super(context);
	}

	public RelativeLayoutSubject(Context context, AttributeSet attrs) {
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

	public RelativeLayoutSubject(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);

		// Only the id is read here; the background takes effect on the next applySkin call, with
		// the padding fields left at their initial 0.
		TypedArray attributes = context.obtainStyledAttributes(attrs,
				R.styleable.subjectControlAttrs);
		backgroundResId = attributes.getResourceId(R.styleable.subjectControlAttrs_android_background, 0);
		attributes.recycle();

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
		// Stored first so this id replaces the XML one in every later skin pass.
		backgroundResId = resId;
		applySkin();
	}

}
