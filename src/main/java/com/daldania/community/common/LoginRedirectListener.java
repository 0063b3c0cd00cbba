/*
 * Handles a dialog button by dismissing the dialog, then starting LoginActivity from the context
 * the listener was built with.
 */
package com.daldania.community.common;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;

import com.daldania.community.ui.login.LoginActivity;

final class LoginRedirectListener implements DialogInterface.OnClickListener {
	
	private final Context context;
	
	LoginRedirectListener(Context context) {
		this.context = context;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();

		// 进入登录界面
		Intent intent = new Intent(context, LoginActivity.class);
		context.startActivity(intent);
	}
}
