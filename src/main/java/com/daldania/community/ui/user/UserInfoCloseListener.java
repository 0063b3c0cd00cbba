/*
 * Close-button handler: calls returnOk on the activity, then finishes it.
 */
package com.daldania.community.ui.user;

import android.view.View;

final class UserInfoCloseListener implements View.OnClickListener {
	final UserInfoActivity activity;

	UserInfoCloseListener(UserInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		activity.returnOk();

		activity.finish();
		
	}
}
