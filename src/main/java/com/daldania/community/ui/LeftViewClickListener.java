package com.daldania.community.ui;

import android.view.View;

/**
 * 左侧视图点击
 */
final class LeftViewClickListener implements View.OnClickListener {
	/**
	 * Reports the left view click, then opens the sliding menu.
	 */
	final MainActivity activity;
	
	LeftViewClickListener(MainActivity activity){
		this.activity=activity;
	}
	@Override
	public final void onClick(View v) {
		activity.reportPageView("leftView", "");
		activity.mSlidingMenu.e();
	}
}
