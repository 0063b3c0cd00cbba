/*
 * Routes notification taps to MainApp.openMainActivity with the message's s field, both for custom
 * actions and for plain launches, where the library's own launch runs first.
 */
package com.daldania.community.ui;

import android.content.Context;

import com.umeng.message.UmengNotificationClickHandler;
import com.umeng.message.a.a;

final class NotificationClickHandler extends UmengNotificationClickHandler {
	final MainApp app;
	
	NotificationClickHandler(MainApp app){
		this.app=app;
	}
	@Override
	public final void dealWithCustomAction(Context context, a msg) {
		MainApp.openMainActivity(context, msg.s);
	}
	@Override
	public final void launchApp(Context context, a msg) {
		super.launchApp(context, msg);
		// 使用完全自定义处理
		MainApp.openMainActivity(context, msg.s);
	}
}
