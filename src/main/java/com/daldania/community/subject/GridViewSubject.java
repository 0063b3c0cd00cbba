/*
 * A GridView whose XML list selector id is applied through SkinManager.applySelector in the
 * two-argument constructor and on each applySkin call, so the selector follows the current day or
 * night variant.
 */
package com.daldania.community.subject;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.GridView;

import com.daldania.community.R;

/**
 *
 *GridView的控件
 */

public class GridViewSubject extends GridView implements Skinnable {
	/**
	 * 选择器资源
	 */
	private int selectorResId = 0;

	public GridViewSubject(Context context) {
		super(context);
	}

	public GridViewSubject(Context context, AttributeSet attrs) {
		super(context, attrs);

		TypedArray attributes = context.obtainStyledAttributes(attrs,
				R.styleable.subjectControlAttrs);
		selectorResId = attributes.getResourceId(R.styleable.subjectControlAttrs_android_listSelector, 0);
		attributes.recycle();

		applySkin();
	}

	/**
	 * This constructor reads no attributes, so selectorResId stays 0 and applySkin does nothing
	 * for views built through it.
	 */
	public GridViewSubject(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	public final void applySkin() {
		if (selectorResId > 0) {
			SkinManager.getInstance().applySelector(this, selectorResId);
		}
	}

}
