/*
 * Stand-in for the Umeng analytics SDK's MobclickAgent (com.umeng.analytics). Nothing is sent:
 * sessions and pages are written to the log (tag "MobclickAgent") and the app reads nothing back.
 */
package com.umeng.analytics;

import android.content.Context;
import android.util.Log;

public class MobclickAgent {
    public static void onResume(Context context) {
        e.b(context);
    }

    public static void onPause(Context context) {
        e.a(context);
    }

    public static void onPageStart(String page) {
        Log.d("MobclickAgent", "page start " + page);
    }

    public static void onPageEnd(String page) {
        Log.d("MobclickAgent", "page end " + page);
    }
}
