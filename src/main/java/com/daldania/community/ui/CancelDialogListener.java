/*
 * Dialog action handler for MainActivity in which both buttons only dismiss the dialog and change
 * no settings, unlike ConfirmDialogListener used for the Wi-Fi prompt.
 */
package com.daldania.community.ui;

import android.content.DialogInterface;

import com.daldania.community.common.DialogActionListener;

final class CancelDialogListener implements DialogActionListener{
	final MainActivity activity;

	CancelDialogListener(MainActivity activity){
		this.activity=activity;
	}
	@Override
	public final void onPositiveClick(DialogInterface dialog) { // 确定操作
		dialog.dismiss();
	}
	@Override
	public final void onNegativeClick(DialogInterface dialog) { // 取消操作
		dialog.dismiss();
	}
}
