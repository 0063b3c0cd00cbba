package com.daldania.community.ui.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.melverel.healthlibrary.util.StringUtils;

/**
 * This updates the fragment's selected item when another screen changes its collect status.
 */
public class BaseExtendChannelListFragment$ChannelBroadcastReceiver extends BroadcastReceiver {

	final BaseExtendChannelListFragment fragment;

	public BaseExtendChannelListFragment$ChannelBroadcastReceiver(BaseExtendChannelListFragment fragment) {
		super();
		this.fragment = fragment;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		if (null != intent) {
			String action = intent.getAction();
			if ("com.daldania.community.ACTION_HEADER_TIP_NOTIFY".equals(action)) {
			} else if ("com.daldania.community.ACTION_ITEM_COLLECT_NOTIFY".equals(action)) {
				String status = intent.getStringExtra("status");
				String refresh = intent.getStringExtra("refresh");
				// A status extra sets the favorite flag on the selected item. Without one, the
				// list is redrawn only when refresh is "1" or "2".
				if (null != fragment.selectedItem && !StringUtils.isEmpty(status)) {
					fragment.selectedItem.setFavicons(Integer.parseInt(status));
				} else {
					if ("1".equals(refresh) || "2".equals(refresh)) {
					} else {
						return;
					}
				}
				fragment.adapter.notifyDataSetChanged();
			}
		}
	}
}
