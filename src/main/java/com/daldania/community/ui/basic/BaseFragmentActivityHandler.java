/*
 * Routes network-result messages to a BaseFragmentActivity on the handler's thread. msg.what picks
 * the outcome and msg.arg1 carries the request id. A BaseBean result of 1000 goes to onEventData,
 * and so do request ids 779 and 780 whatever their result. Other outcomes go to onEventDataAlt and
 * then onRequestFailed, and what values 2 to 4 show a toast first. Requests 1537 and 1538 never
 * reach the failure callbacks.
 */
package com.daldania.community.ui.basic;

import android.os.Handler;
import android.os.Message;

import com.daldania.community.R;
import com.melverel.healthlibrary.bean.BaseBean;

final class BaseFragmentActivityHandler extends Handler {

	final BaseFragmentActivity activity;

	private BaseFragmentActivityHandler(final BaseFragmentActivity activity) {

		this.activity = activity;
	}

	BaseFragmentActivityHandler(final BaseFragmentActivity activity, byte unused) {
		this(activity);
	}

	@Override
	public final void handleMessage(final Message msg) {
		do {
			switch (msg.what) {
			case 1: {
				// A what of 1 must carry a BaseBean or null in obj, because any other type fails
				// this cast.
				BaseBean bean = (BaseBean) msg.obj;
				if ((msg.arg1 == 779)
						|| (msg.arg1 == 780)) {
					activity.onEventData(msg.arg1, msg.obj);

				} else {
					if (bean != null && 1000 == bean.getResult()) {
					} else {
						// requests 1537 and 1538 report no failure to the activity
						if (msg.arg1 != 1537
								&& msg.arg1 != 1538) {
							activity.onEventDataAlt(msg.arg1, msg.obj);
							activity.onRequestFailed();
						}
						return;
					}
					activity.onEventData(msg.arg1, msg.obj);
				}
				break;
			}
			case 2:
				if (msg.arg1 != 1537
						&& msg.arg1 != 1538) {
					activity.showToastRes(R.string.network2);
					activity.onEventDataAlt(msg.arg1, msg.obj);
					activity.onRequestFailed();
				}
				break;
			case 3:
				if (msg.arg1 != 1537
						&& msg.arg1 != 1538) {
					activity.showToastRes(R.string.net2);
					activity.onEventDataAlt(msg.arg1, msg.obj);
					activity.onRequestFailed();
				}
				break;
			case 4: {
				if (msg.arg1 != 1537
						&& msg.arg1 != 1538) {
					activity.showToastRes(R.string.net1);
					activity.onEventDataAlt(msg.arg1, msg.obj);
					activity.onRequestFailed();
				}
				break;
			}
			default:
				break;
			}
			return;
		} while (true);
	}

}
