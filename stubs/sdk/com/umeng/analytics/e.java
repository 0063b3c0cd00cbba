/*
 * Stand-in for the Umeng analytics SDK's internal agent, under the short name the app calls
 * (com.umeng.analytics.e): b(ctx) a screen resumes, a(ctx) it pauses, a(ctx, id) an event,
 * a(ctx, id, map, value) an event with attributes and a value. Nothing is sent: each call is
 * written to the log (tag "MobclickAgent") and the app reads nothing back.
 */
package com.umeng.analytics;

import android.content.Context;
import android.util.Log;

import java.util.Map;

public class e {
    public static void b(Context context) {
        Log.d("MobclickAgent", "resume " + context.getClass().getSimpleName());
    }

    public static void a(Context context) {
        Log.d("MobclickAgent", "pause " + context.getClass().getSimpleName());
    }

    public static void a(Context context, String eventId) {
        Log.d("MobclickAgent", "event " + eventId);
    }

    public static void a(Context context, String eventId, Map<String, String> map, int value) {
        Log.d("MobclickAgent", "event " + eventId + " " + map + " value " + value);
    }
}
