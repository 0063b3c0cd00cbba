/*
 * Turns request-outcome messages into NetworkFragment callbacks, with arg1 as the request id. For
 * what 1, a BaseBean result of 1000 calls onRequestSuccess and anything else calls
 * onRequestFailed. what values 2 to 4 also call onRequestFailed, followed by a toast unless
 * shouldShowErrorToast returns false. Request 1537, used by the page and search requests, never
 * triggers failure handling.
 */
package com.daldania.community.ui.basic;

import android.os.Handler;
import android.os.Message;

import com.daldania.community.R;
import com.melverel.healthlibrary.bean.BaseBean;

final class NetworkFragmentHandler extends Handler {

	final NetworkFragment fragment;

	private NetworkFragmentHandler(final NetworkFragment fragment) {
		this.fragment = fragment;
	}

	NetworkFragmentHandler(final NetworkFragment fragment, byte unused) {
		this(fragment);
	}

	@Override
	public final void handleMessage(final Message msg) {
		do {
			switch (msg.what) {
				case 1: {
					BaseBean bean = (BaseBean) msg.obj;
					// The -1 default stands in when bean is null, so the 1000 check fails without
					// reading from null.
					int result = -1;
					if (bean != null) {
						result = bean.getResult();
					}
					if (bean != null &&
							1000 == result) {
						fragment.onRequestSuccess(msg.arg1, msg.obj);
					} else {//请求失败的回调
						if (msg.arg1 != 1537) {
							fragment.onRequestFailed(msg.arg1, msg.obj);
						}
						return;
					}
					break;
				}
				case 2:
					if (msg.arg1 != 1537) {
						fragment.onRequestFailed(msg.arg1, msg.obj);
						if(fragment.shouldShowErrorToast()) {
							fragment.showToastRes(R.string.network2);
						}
					}
					break;
				case 3:
					if (msg.arg1 != 1537) {
						fragment.onRequestFailed(msg.arg1, msg.obj);
						if(fragment.shouldShowErrorToast()){
							fragment.showToastRes(R.string.net2);
						}
					}
					break;
				case 4: {
					if (msg.arg1 != 1537) {
						fragment.onRequestFailed(msg.arg1, msg.obj);
						if(fragment.shouldShowErrorToast()) {
							fragment.showToastRes(R.string.net1);
						}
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
