/*
 * Weibo helpers: one loads the saved access token from preferences, and the other turns a Weibo
 * error code into a message for the user.
 */
package com.daldania.community.common;

import android.content.Context;
import android.util.Log;

import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.daldania.community.ui.MainApp;
import com.melverel.healthlibrary.prefs.PreferenceStore;

public final class WeiboUtils {

    public static Oauth2AccessToken loadWeiboToken(final Context ctx) {
        // Reads access_token and expiresTime from preferences. With nothing saved, the token is
        // empty and the expiry is 0; a stored expiry that is not a number throws
        // NumberFormatException.
        Oauth2AccessToken token = new Oauth2AccessToken();
        PreferenceStore store = MainApp.getPreferences(ctx);
        Log.i("info", "expiresTime:" + store.getString("expiresTime", "0"));
        token.setToken(store.getString("access_token", ""));
        token.setExpiresTime(Long.valueOf(store.getString("expiresTime", "0")));
        return token;
    }

    public static String getErrorMessage(final int errorCode) {
        Log.i("Result", "errorCode:" + errorCode);
        // Codes 10001 through 10024 share one message, and twelve specific 200xx codes each get
        // their own. Every other code, including 0 and 10025, gets the default text: for example,
        // 20016 returns its own text and 20004 returns the default.
        return errorCode > 10000 && errorCode < 10025 ? "\u5931\u6557,\u65b0\u6d6a\u5167\u90e8\u932f\u8aa4!"
                : errorCode == 20016 ? "\u5931\u6557,\u53d1\u5e03\u5185\u5bb9\u8fc7\u4e8e\u9891\u7e41!" : errorCode == 20017 ? "\u5931\u6557,\u63d0\u4ea4\u76f8\u4f3c\u7684\u4fe1\u606f!" : errorCode == 20032 ? "\u5931\u6557,\u53d1\u5e03\u6210\u529f\uff0c\u76ee\u524d\u670d\u52a1\u5668\u53ef\u80fd\u4f1a\u6709\u5ef6\u8fdf\uff0c\u8bf7\u8010\u5fc3\u7b49\u5f851-2\u5206\u949f!" : errorCode == 20005 ? "\u5931\u6557,\u56fe\u7247\u683c\u5f0f\u4e0d\u6b63\u786e\uff0c\u53ea\u652f\u6301PG\u3001GIF\u3001PNG!" : errorCode == 20012 ? "\u5931\u6557,\u8f93\u5165\u6587\u5b57\u592a\u957f\uff0c\u8bf7\u786e\u8ba4\u4e0d\u8d85\u8fc7140\u4e2a\u5b57\u7b26!" : errorCode == 20003 ? "\u5931\u6557,\u7528\u6236\u4e0d\u5b58\u5728!" : errorCode == 20006 ? "\u5931\u6557,\u56fe\u7247\u592a\u5927!" : errorCode == 20008 ? "\u5931\u6557,\u5185\u5bb9\u4e3a\u7a7a!" : errorCode == 20018 ? "\u5931\u6557,\u5185\u5bb9\u5305\u542b\u975e\u6cd5\u7f51\u5740!" : errorCode == 20019 ? "\u5931\u6557,\u63d0\u4ea4\u76f8\u540c\u7684\u4fe1\u606f!" : errorCode == 20020 ? "\u5931\u6557,\u5305\u542b\u5e7f\u544a\u4fe1\u606f!" : errorCode == 20021 ? "\u5931\u6557,\u5305\u542b\u975e\u6cd5\u5185\u5bb9!" : "\u64cd\u4f5c\u5931\u8d25!";
    }

}
