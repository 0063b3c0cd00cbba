/*
 * Stand-in for the Umeng push SDK's message handler (com.umeng.message): builds the notification
 * for a delivered message (see PushAgent.deliver). The default is a plain title and text.
 */
package com.umeng.message;

import android.app.Notification;
import android.content.Context;

import com.umeng.message.a.a;

public class UmengMessageHandler {
    @SuppressWarnings("deprecation")
    public Notification getNotification(Context context, a msg) {
        int icon = context.getApplicationInfo().icon;
        return new Notification.Builder(context)
                .setSmallIcon(icon != 0 ? icon : android.R.drawable.stat_notify_chat)
                .setContentTitle(msg.e).setContentText(msg.f).setAutoCancel(true).build();
    }
}
