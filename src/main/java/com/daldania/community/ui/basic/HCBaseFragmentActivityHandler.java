/*
 * Forwards each message to HCBaseFragmentActivity.handleMessage, and drops it whenever the static
 * isMessageReady check returns true for it.
 */
package com.daldania.community.ui.basic;

import android.os.Handler;
import android.os.Message;

final class HCBaseFragmentActivityHandler extends Handler {

	private HCBaseFragmentActivity activity;

	public HCBaseFragmentActivityHandler(HCBaseFragmentActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public final void handleMessage(final Message msg) {
		if (!HCBaseFragmentActivity.isMessageReady(msg)) {
			activity.handleMessage(msg);
		}
	}
}
