/*
 * A TextView whose XML background and text color ids are resolved through SkinManager in the
 * two-argument constructor and on each applySkin call. resetTextColor swaps the color id for the
 * app's first_text_color and reapplies it, and setBackgroundResource records new ids so later skin
 * passes keep them.
 */
package com.daldania.community.subject;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.TextView;

import com.daldania.community.R;

/**
 *
 *来自主题的文本控件
 */

public class TextViewSubject extends TextView implements Skinnable {
	private int backgroundResId = 0;
	private int textColorResId = 0;
	private int spareId = 0;

	private int leftPadding = 0;
	private int bottomPadding = 0;
	private int topPadding = 0;
	private int rightPadding = 0;

	public TextViewSubject(Context context) {
		super(context);
	}

	public TextViewSubject(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Ids default to 0 when the attribute is absent, which applySkin treats as not skinned.
		TypedArray attributes = context.obtainStyledAttributes(attrs, R.styleable.subjectControlAttrs);
		this.backgroundResId = attributes.getResourceId(R.styleable.subjectControlAttrs_android_background, 0);
		this.textColorResId = attributes.getResourceId(R.styleable.subjectControlAttrs_android_textColor, 0);
		attributes.recycle();
		leftPadding = this.getPaddingLeft();
		bottomPadding = this.getPaddingBottom();
		rightPadding = this.getPaddingRight();
		topPadding = this.getPaddingTop();
		applySkin();
	}

	/**
	 * Split out so resetTextColor can refresh the color without reapplying the background.
	 */
	private void applyTextColor() {
		if (textColorResId > 0) {
			SkinManager.getInstance().applyTextColor(this, textColorResId);
		}
	}

	@Override
	public final void applySkin() {
		if (backgroundResId > 0) {
			SkinManager.getInstance().applyBackground(this, backgroundResId, leftPadding, rightPadding, topPadding, bottomPadding);
		}
		applyTextColor();
	}

    /**
     * 恢复textview默认颜色值
     */
    public final void resetTextColor() {
        // Overwrites any XML color id, so later applySkin calls also use this color resource
        // rather than the one from the layout.
        textColorResId = R.color.first_text_color;
        applyTextColor();
    }

	@Override
	public void setBackgroundResource(int resId) {
		backgroundResId = resId;
		if (resId == 0) {
			// 0 clears the background, which the skin does not apply.
			super.setBackgroundResource(resId);
		}
		applySkin();
	}

}
