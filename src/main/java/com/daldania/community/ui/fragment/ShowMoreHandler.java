/*
 * On message 0 carrying an item, marks every other item in the fragment's list closed and
 * refreshes the adapter, so only that item's more panel can stay open. Other messages and a null
 * item are ignored.
 */
package com.daldania.community.ui.fragment;

import android.os.Handler;
import android.os.Message;

import com.daldania.community.logic.data.BaseChannelItemData;

final class ShowMoreHandler extends Handler {
	final BaseExtendChannelListFragment fragment;
	
	ShowMoreHandler(BaseExtendChannelListFragment fragment) {
		super();
		this.fragment = fragment;
	}
	
	@Override
	public final void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
		case 0:
			BaseChannelItemData data = (BaseChannelItemData) msg.obj;
			if (data != null) {
				if (fragment.channelItems != null && !fragment.channelItems.isEmpty()) {
					// collapse the "more" panel of every other item
					for (BaseChannelItemData d : fragment.channelItems) {
						// The items are compared by identity, so the message must carry the same
						// object held in channelItems; that item's own flag is left as it is.
						if (d != data) {
							d.setShowMoreView(0);
						}
					}
					fragment.adapter.notifyDataSetChanged();
				}
			}
			break;
		default:
			break;
		}
	}
}
