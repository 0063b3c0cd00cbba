/*
 * Runs MainActivity's UI steps by message code: 0 and 1 show the Wi-Fi and non-Wi-Fi confirm
 * dialogs, 2 rebuilds the channel lists and fragments, 3 closes whichever of those dialogs is
 * showing, and other codes do nothing.
 */
package com.daldania.community.ui;

import android.os.Handler;
import android.os.Message;

import com.daldania.community.R;
import com.daldania.community.bean.ChannelItem;
import com.daldania.community.common.DialogFactory;

import java.util.ArrayList;

/**
 * MainActivity handler
 */
final class MainHandler extends Handler {
	final MainActivity activity;

	MainHandler(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
		case 0:
			// The Wi-Fi prompt is kept in rightChannelView so code 3 can dismiss it;
			// ConfirmDialogListener applies the setting on confirm.
			activity.rightChannelView = DialogFactory.showConfirmDialog(activity, activity.getString(R.string.app_update_wifi_info_message), 
			        activity.getString(R.string.app_finish), 
			        activity.getString(R.string.cancel), 
			        new ConfirmDialogListener(activity));
			break;
		case 1:
			activity.leftChannelView = DialogFactory.showConfirmDialog(activity, activity.getString(R.string.app_update_non_wifi_info_message), 
			        activity.getString(R.string.app_finish), 
			        activity.getString(R.string.cancel), 
			        new CancelDialogListener(activity));
			break;
		case 2:
			activity.mSubscribedChannels = activity.mChannelPanel.getMyChannels();
			if (null == activity.mSubscribedChannels) {
				activity.mSubscribedChannels = new ArrayList<ChannelItem>();
			}
			// Home goes in first and recommend second, so the list reads home, recommend, then the
			// user's channels; setupFragments needs both lists set.
			activity.mSubscribedChannels.add(0, activity.createHomeChannel());
			activity.mSubscribedChannels.add(1, activity.createRecommendChannel());
			activity.mUnsubscribedChannels = activity.mChannelPanel.getOtherChannels();
			activity.setupFragments();
			break;
		case 3:
			// Either dialog may be null or no longer showing, so each is checked first.
			if (activity.leftChannelView != null && activity.leftChannelView.isShowing()) {
				activity.leftChannelView.dismiss();
			}
			if (activity.rightChannelView != null && activity.rightChannelView.isShowing()) {
				activity.rightChannelView.dismiss();
			}
			break;
		default:
			break;
		}
	}
}
