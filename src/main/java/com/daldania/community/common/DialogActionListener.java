package com.daldania.community.common;

import android.content.DialogInterface;

/**
 * 对话框动作处理器
 */
public interface DialogActionListener {
	
	/**
	 * 确认动作
	 */
	void onPositiveClick(DialogInterface dialog);
	
	/**
	 * 取消动作
	 */
	void onNegativeClick(DialogInterface dialog);
}
