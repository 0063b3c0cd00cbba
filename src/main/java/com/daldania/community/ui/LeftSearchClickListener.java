/*
 * Reports and tracks the left search click, then opens the search screen; activity.mContext must
 * be a MainActivity or the cast throws.
 */
package com.daldania.community.ui;

import android.view.View;

/**
 * 左侧搜索点击
 */
final class LeftSearchClickListener implements View.OnClickListener {
	final MainActivity activity;
	
	LeftSearchClickListener(MainActivity activity){
		this.activity=activity;
	}
	@Override
	public final void onClick(View v) {
		activity.reportPageView("leftSearchClick", "");
		final MainActivity main = (MainActivity) activity.mContext;
		main.trackPage("left_search");
		activity.startActivity(MyMessage.newSearchIntent(activity.mContext));
	}
}
