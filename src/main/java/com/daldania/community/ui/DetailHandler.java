/*
 * Handler that passes every message on to BaseDetailActivity.handleMessage, so the activity
 * decides what each what value means.
 */
package com.daldania.community.ui;

import android.os.Handler;
import android.os.Message;

final class DetailHandler extends Handler{
	final BaseDetailActivity activity;
	
	DetailHandler(BaseDetailActivity activity){
		this.activity=activity;
	}
	@Override
	public final void handleMessage(Message msg) {
		super.handleMessage(msg);
		activity.handleMessage(msg);
	}
}
