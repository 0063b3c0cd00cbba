/*
 * Main-thread end of the channel save: whatever message arrives, it closes the progress dialog,
 * opens the main activity and finishes ChannelAssortActivity, in that order.
 */
package com.daldania.community.ui;

import android.os.Handler;
import android.os.Message;

import com.melverel.healthlibrary.util.DialogUtils;

final class ChannelAssortHandler extends Handler {
	final ChannelAssortActivity activity;

	ChannelAssortHandler(ChannelAssortActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void handleMessage(Message msg) {
		super.handleMessage(msg);
		DialogUtils.dismissProgressDialog();
		activity.startMainActivity();
		activity.finish();
	}
}
