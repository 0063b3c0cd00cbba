/*
 * A ListView whose XML list selector and divider ids go through SkinManager in the two-argument
 * constructor and on each applySkin call, so both follow the current day or night resources.
 */
package com.daldania.community.subject;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.ListView;

import com.daldania.community.R;

/**
 *
 * ListView控件
 *
 */

public class ListViewSubject extends ListView implements Skinnable {
	/**
	 * 选择器id
	 */
	private int selectorResId = 0;

	/**
	 * ListView分割线id
	 */
	private int dividerResId = 0;

	public ListViewSubject(Context context) {
		super(context);
	}

	public ListViewSubject(Context context, AttributeSet attrs) {
		super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs,R.styleable.subjectControlAttrs);
		selectorResId = a.getResourceId(R.styleable.subjectControlAttrs_android_listSelector, 0);
        dividerResId = a.getResourceId(R.styleable.subjectControlAttrs_android_divider, 0);
		a.recycle();
		applySkin();
	}

	/**
	 * Nothing is read from attrs here, so both ids stay 0 and applySkin leaves the selector and
	 * divider as super set them.
	 */
	public ListViewSubject(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	public final void applySkin() {
		if (selectorResId > 0) {
			SkinManager.getInstance().applySelector(this, selectorResId);
		}
        // Either id may be 0 on its own; each part is skipped independently.
        if(dividerResId > 0){
            SkinManager.getInstance().applyDivider(this,dividerResId);
        }
	}

}
