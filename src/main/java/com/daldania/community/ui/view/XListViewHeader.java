/*
 * Pull-down header whose visible height the list sets directly. Its inner container starts at
 * height 0 and is aligned to the bottom, so growing it reveals the content from the bottom up.
 * setState drives an arrow that flips up or down, a status text and a progress bar, and it
 * remembers the current state, so a repeated call with the same value does nothing.
 */
package com.daldania.community.ui.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.daldania.community.R;
import com.daldania.community.subject.LinearLayoutSubject;

public class XListViewHeader extends LinearLayoutSubject {

	private LinearLayout container;
	private ImageView arrowView;
	private TextView statusText;
	private ProgressBar progressBar;
	
	private Animation rotateUp;
	private Animation rotateDown;
	/**
	 * Used for both arrow rotations, in milliseconds.
	 */
	private final int animDuration = 180;
	
	private int state = 0;

	public XListViewHeader(Context context) {
		super(context);
		initView(context);
	}
	
	public XListViewHeader(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}
	
	private void initView(Context context) {  
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
        		LinearLayout.LayoutParams.FILL_PARENT, 0);
		container = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.xlistview_header, null);
		addView(container, layoutParams);
		setGravity(Gravity.BOTTOM);
		arrowView = (ImageView) findViewById(R.id.xlistview_header_arrow);
		statusText = (TextView) findViewById(R.id.xlistview_header_hint_textview);
		progressBar = (ProgressBar) findViewById(R.id.xlistview_header_progressbar);
		// Type 1 is Animation.RELATIVE_TO_SELF, so the arrow turns about its own centre at 0.5,
		// 0.5; fillAfter keeps it at the end angle once the animation finishes.
		rotateUp = new RotateAnimation(0.0F, -180F, 1, 0.5F, 1, 0.5F);
		rotateUp.setDuration(animDuration);
		rotateUp.setFillAfter(true);
		rotateDown = new RotateAnimation(-180F, 0.0F, 1, 0.5F, 1, 0.5F);
		rotateDown.setDuration(animDuration);
		rotateDown.setFillAfter(true);
	}
	
	/**
	 * 设置可见高度
	 * @param height
	 */
	public final void setVisibleHeight(int height) {
		// Negative heights clamp to 0, so a hard upward drag simply closes the header.
		if (height < 0) {
			height = 0;
		}
		LinearLayout.LayoutParams layioutParams = (LinearLayout.LayoutParams) container.getLayoutParams();
		layioutParams.height = height;
		container.setLayoutParams(layioutParams);
	}
	
	/**
     * 设置状态：0 普通，1 准备刷新，2 正在刷新
     * @param state
     */
	public final void setState(int state, String inputHint) {
		// A same-state call returns before touching any animation, so a drag that keeps the header
		// ready does not restart the flip.
		if (state == this.state) {
			return;
		}
		// Loading hides the arrow and clears its rotation; every other state hides the progress
		// bar and shows the arrow.
		if (state == 2) {
			arrowView.clearAnimation();
			arrowView.setVisibility(View.INVISIBLE);
			progressBar.setVisibility(View.VISIBLE);
		} else {
			arrowView.setVisibility(View.VISIBLE);
			progressBar.setVisibility(View.INVISIBLE);
		}
		switch (state) {
		case 0 :
			// Leaving ready turns the arrow back down. Leaving loading only clears the animation,
			// since the arrow was already reset when loading began.
			if (this.state == 1) {
				arrowView.startAnimation(rotateDown);
			}
			if (this.state == 2) {
				arrowView.clearAnimation();
			}
			// A null or empty hint falls back to the default string for the state; a non-empty one
			// replaces it.
			if (TextUtils.isEmpty(inputHint)) {
				statusText.setText(R.string.xlistview_header_hint_normal);
			} else {
				statusText.setText(inputHint);
			}
			break;
		case 1 :
			if (this.state != 1) {
				arrowView.clearAnimation();
				arrowView.startAnimation(rotateUp);
				if (TextUtils.isEmpty(inputHint)) {
					statusText.setText(R.string.xlistview_header_hint_ready);	
				} else {
					statusText.setText(inputHint);
				}
			}
			break;
		case 2 :
			if (TextUtils.isEmpty(inputHint)) {
				statusText.setText(R.string.xlistview_header_hint_loading);
			} else {
				statusText.setText(inputHint);
			}
			break;
		default :
		}
		this.state = state;
	}
	
	public final int getVisibleHeight() {
        // This is the height from the last layout pass, so it can lag behind a setVisibleHeight
        // until the next layout.
        return container.getHeight();
    }

}
