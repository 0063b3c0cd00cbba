/*
 * Stand-in for the Umeng push SDK's notification click handler (com.umeng.message): PushAgent.click
 * calls it when a notification is tapped. By default launching opens the app's launcher screen
 * and a custom action has nothing to do.
 */
package com.umeng.message;

import android.content.Context;
import android.content.Intent;

import com.umeng.message.a.a;

public class UmengNotificationClickHandler {
    public void dealWithCustomAction(Context context, a msg) {
        // the default handler defines no custom action
    }

    public void launchApp(Context context, a msg) {
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        if (intent != null) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }
}
