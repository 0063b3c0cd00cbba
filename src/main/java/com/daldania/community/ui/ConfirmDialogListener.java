package com.daldania.community.ui;

import android.content.DialogInterface;

import com.daldania.community.common.DialogActionListener;
import com.daldania.community.logic.AppDataCache;

/**
 * Confirming sets network type 0 and turns pictures off on mobile networks ("1"). Cancelling only
 * closes the dialog.
 */
final class ConfirmDialogListener implements DialogActionListener{
	final MainActivity activity;
	
	ConfirmDialogListener(MainActivity activity){
		this.activity=activity;
	}
	@Override
	public final void onPositiveClick(DialogInterface dialog) { // 确定操作
		dialog.dismiss();
		final AppDataCache setting = new AppDataCache(activity);
        setting.setNetWorkType(0);
        setting.setNonWifiLoadImage("1");
	}
	@Override
	public final void onNegativeClick(DialogInterface dialog) { // 取消操作
		dialog.dismiss();
	}
}
