/*
 * Writes the channel layout: subscribed channels after normalizeChannels, followed by unsubscribed
 * ones after resetChannels, saved as one list.
 */
package com.daldania.community.ui;

import com.daldania.community.bean.ChannelItem;
import com.daldania.community.logic.ChannelManager;

import java.util.ArrayList;
import java.util.List;

/**
 * 频道保存
 */
final class SaveChannelsTask implements Runnable {
	final MainActivity activity;
	
	SaveChannelsTask(MainActivity activity){
		this.activity=activity;
	}
	@Override
	public final void run() {
		List<ChannelItem> channelList = new ArrayList<ChannelItem>();
		final List<ChannelItem> subChannels = ChannelManager.normalizeChannels(activity.mSubscribedChannels);
		final List<ChannelItem> unSubChannels = ChannelManager.resetChannels(activity.mUnsubscribedChannels);
		if (null != subChannels) {
			channelList.addAll(subChannels);
		}
		if (null != unSubChannels) {
			channelList.addAll(unSubChannels);
		}
		// When both parts are null or empty nothing is written, so the stored list stays as it
		// was.
		if (!channelList.isEmpty()) {
			ChannelManager.saveChannels(activity.getApplicationContext(), channelList);
		}
	}
}
