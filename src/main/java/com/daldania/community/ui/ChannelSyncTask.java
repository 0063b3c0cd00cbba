/*
 * Copies each channel's selected flag from the stored channels onto a received list, matched by
 * id, then saves the list and sends message 0 to the splash activity's handler.
 */
package com.daldania.community.ui;

import com.daldania.community.bean.ChannelItem;
import com.daldania.community.logic.ChannelManager;
import com.daldania.community.logic.content.Channel;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

/**
 * 频道同步
 */
final class ChannelSyncTask implements Runnable {
	final SplashActivity activity;
	private final List channels;

	ChannelSyncTask(SplashActivity activity,final List channels) {
		this.activity=activity;
		this.channels = channels;
	}

	@Override
	public final void run() {
		final List<Channel> existChannels = Channel.findAll(activity.getApplicationContext());

		final HashMap<Integer, Channel> existChannelMap = new HashMap<Integer,Channel>();

		if (null != existChannels&& !existChannels.isEmpty()) {
			for (final Channel chl : existChannels) {
				existChannelMap.put(chl.getId(), chl);
			}
		}
		if (null != channels && !channels.isEmpty()) {
			final Iterator iter = channels.iterator();

			while (iter.hasNext()) {
				ChannelItem item = (ChannelItem) iter.next();
				final int k = item.getId();
				// Example: stored id 5 with selected 1 stays 1; any other stored value gives 0,
				// and an id not stored, such as 9, gets 0.
				if (existChannelMap.containsKey(k)) {
					item.setSelected(existChannelMap.get(k).getSelected() == 1 ? 1 : 0);
				} else {
					item.setSelected(0);
				}
			}
		}

		// Saving runs even when the received list is null or empty.
		ChannelManager.saveChannels(activity.getApplicationContext(),channels);
		activity.handler.sendEmptyMessage(0);
	}
}
