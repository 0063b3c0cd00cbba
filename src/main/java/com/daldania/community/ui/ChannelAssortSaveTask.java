/*
 * Saves channels off the main thread, then sends message 0 to the activity's handler.
 */
package com.daldania.community.ui;

import com.daldania.community.logic.ChannelManager;

final class ChannelAssortSaveTask implements Runnable {
	final ChannelAssortActivity activity;
	private final boolean refresh;

	ChannelAssortSaveTask(ChannelAssortActivity activity, boolean refresh) {
		this.activity = activity;
		this.refresh = refresh;
	}

	@Override
	public final void run() {
		// refresh picks the adapter's current data; otherwise the activity's channelItems list is
		// saved as given.
		if (refresh) {
			ChannelManager.saveChannels(activity.getApplicationContext(),
					activity.channelAdapter.getData());
		} else {
			ChannelManager.saveChannels(activity.getApplicationContext(),
					activity.channelItems);
		}
		activity.handler.sendEmptyMessage(0);
	}
}
