package com.daldania.community.ui;

import android.view.View;

/**
 * 左侧搜索点击
 */
final class LeftSearchClickListener implements View.OnClickListener {
	/**
	 * Reports and records the click before opening the message screen.
	 */
	final MainActivity activity;
	
	LeftSearchClickListener(MainActivity activity){
		this.activity=activity;
	}
	@Override
	public final void onClick(View v) {
		activity.onMessage("leftSearchClick", "");
		// The cast only works if appContext holds a MainActivity.
		final MainActivity main = (MainActivity) activity.appContext;
		main.recordClick("left_search");
		activity.startActivity(MyMessage.newIntent(activity.appContext));
	}
}
