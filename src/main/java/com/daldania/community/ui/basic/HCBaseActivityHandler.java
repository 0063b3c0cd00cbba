/*
 * Forwards each message to HCBaseActivity.handleMessage, and drops it when the static
 * isMessageReady check returns true.
 */
package com.daldania.community.ui.basic;

import android.os.Handler;
import android.os.Message;

final class HCBaseActivityHandler extends Handler {

	private HCBaseActivity activity;

	public HCBaseActivityHandler(HCBaseActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public final void handleMessage(final Message msg) {
		if (!HCBaseActivity.isMessageReady(msg)) {
			activity.handleMessage(msg);
		}
	}
}
