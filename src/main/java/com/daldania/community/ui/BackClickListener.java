/*
 * Routes a click to the ScanPictureActivity's onBackPressed, so the view acts like the system back
 * key.
 */
package com.daldania.community.ui;

import android.view.View;

/**
 * 返回点击监听
 */
final class BackClickListener implements View.OnClickListener {
	final ScanPictureActivity activity;
	
	BackClickListener(ScanPictureActivity activity){
		this.activity=activity;
	}
	
	@Override
	public final void onClick(View v) {
		activity.onBackPressed();
	}
	
}
