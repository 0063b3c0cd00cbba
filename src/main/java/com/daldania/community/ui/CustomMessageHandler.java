/*
 * Builds the system notification for each push message, first handing its s field to
 * pushSettings.handleUnreadUpdate whatever the style. The value of r picks the look: 1 gives a
 * custom layout whose title and text views get fields e and f plus the current local HH:mm time, 2
 * a big-text style on newer platforms, anything else the library default.
 */
package com.daldania.community.ui;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.content.Context;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.support.v4.app.NotificationCompat;
import android.widget.RemoteViews;

import com.umeng.message.UmengMessageHandler;
import com.umeng.message.a.a;
import com.daldania.community.R;

import java.text.SimpleDateFormat;
import java.util.Date;

final class CustomMessageHandler extends UmengMessageHandler {
	final MainApp app;
	
	CustomMessageHandler(MainApp app){
		this.app=app;
	}
	
	@SuppressLint("NewApi")
	@Override
	public final Notification getNotification(Context context, a msg) {
		app.pushSettings.handleUnreadUpdate(msg.s);
		Notification mNotification = null;
		switch (msg.r) {
		// 对于自定义样式的通知栏，必须继承UmengMessageHandler，并重写getNotification()方法
		case 1:
			// 1-自定义布局的通知栏
			final NotificationCompat.Builder builder = new NotificationCompat.Builder(context);
			final RemoteViews myNotificationView = new RemoteViews(context.getPackageName(),R.layout.cms_notify_view);
			myNotificationView.setTextViewText(R.id.notification_title, msg.e);
			myNotificationView.setTextViewText(R.id.notification_text, msg.f);
			myNotificationView.setTextViewText(R.id.notification_time, new SimpleDateFormat("HH:mm").format(new Date()));
			builder.setContent(myNotificationView);
			builder.setSmallIcon(R.drawable.ic_launcher);
			mNotification = builder.build();
			// 显式设置自定义视图
			mNotification.contentView = myNotificationView;
			// Auto-cancel removes the notification once the user taps it; the big-text branch does
			// not set this flag.
			mNotification.flags |= Notification.FLAG_AUTO_CANCEL;
			break;
		case 2:
			// 2-大文本样式的通知栏
			if (Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN) {
				Notification.Builder m = new Notification.Builder(context);
				m.setContentText(msg.f);
				m.setContentTitle(msg.e);
				m.setSmallIcon(R.drawable.ic_launcher);
				m.setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.drawable.cms_login_logo96));
				final Notification.BigTextStyle styl = new Notification.BigTextStyle(m);

				styl.bigText(msg.f);
				mNotification = styl.build();
			} else {
				mNotification = super.getNotification(context, msg);
			}
			break;
		default:
			// 其他情况使用默认样式
			mNotification = super.getNotification(context, msg);
		}

		return mNotification;

	}
}
