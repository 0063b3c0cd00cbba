/*
 * Stand-in for the Umeng push SDK's PushAgent (com.umeng.message), holding only what the app
 * calls. No push service is reached: enable() registers this device with a generated token, and
 * a test or run hands messages in itself:
 *   PushAgent.getInstance(ctx).deliver(msg)       - the registered UmengMessageHandler builds the
 *                                                   notification, which is posted;
 *   PushAgent.getInstance(ctx).click(msg, custom) - the user taps it: the click handler's
 *                                                   dealWithCustomAction (custom) or launchApp.
 * State (enabled, registration id, tags) is kept in the shared preferences "stub_umeng_push".
 */
package com.umeng.message;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.umeng.message.a.a;

import java.util.UUID;

public class PushAgent {
    private static UmengMessageHandler messageHandler = new UmengMessageHandler();
    private static UmengNotificationClickHandler clickHandler = new UmengNotificationClickHandler();
    private static boolean debug;
    private static boolean merge = true;
    private static int notificationId;

    private final Context context;
    private final SharedPreferences prefs;

    private PushAgent(Context context) {
        this.context = context.getApplicationContext();
        this.prefs = this.context.getSharedPreferences("stub_umeng_push", Context.MODE_PRIVATE);
    }

    public static PushAgent getInstance(Context context) {
        return new PushAgent(context);
    }

    public void setDebugMode(boolean debugMode) {
        debug = debugMode;
    }

    /** When merging, each new notification replaces the last one. */
    public void setMergeNotificaiton(boolean mergeNotification) {
        merge = mergeNotification;
    }

    public void onAppStart() {
        if (debug) {
            Log.d("PushAgent", "app start, registration id: " + getRegistrationId());
        }
    }

    public String getRegistrationId() {
        return prefs.getString("registration_id", "");
    }

    public boolean isEnabled() {
        return prefs.getBoolean("enabled", false);
    }

    /** Turns push on, registering once, and answers the callback on the main thread. */
    public void enable(final IUmengRegisterCallback callback) {
        final String token = getRegistrationId().length() > 0 ? getRegistrationId()
                : UUID.randomUUID().toString().replace("-", "");
        prefs.edit().putBoolean("enabled", true).putString("registration_id", token).commit();
        if (callback != null) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    callback.onRegistered(token);
                }
            });
        }
    }

    public com.umeng.message.b.a getTagManager() {
        return new com.umeng.message.b.a(prefs);
    }

    public void setMessageHandler(UmengMessageHandler handler) {
        messageHandler = handler;
    }

    public void setNotificationClickHandler(UmengNotificationClickHandler handler) {
        clickHandler = handler;
    }

    /** Test hook: a push message arrives; its notification is posted unless push is off. */
    public void deliver(a msg) {
        if (!isEnabled()) {
            return;
        }
        Notification notification = messageHandler.getNotification(context, msg);
        if (notification != null) {
            NotificationManager manager = (NotificationManager) context
                    .getSystemService(Context.NOTIFICATION_SERVICE);
            manager.notify(merge ? 0 : ++notificationId, notification);
        }
    }

    /** Test hook: the user taps the notification of msg. */
    public void click(a msg, boolean customAction) {
        if (customAction) {
            clickHandler.dealWithCustomAction(context, msg);
        } else {
            clickHandler.launchApp(context, msg);
        }
    }
}
