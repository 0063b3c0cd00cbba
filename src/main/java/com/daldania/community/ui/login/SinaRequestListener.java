/*
 * Handles Weibo API responses for SinaLoginActivity and tells them apart by the first JSON key. A
 * token response is checked, saved to the app preferences and followed by a user info request. The
 * answer to that request starts with an id key; it fills screenName and userId, notifies the
 * registered login listener with type 9 unless skipCallback is set, and closes the activity.
 * Errors are turned into a message and shown as a toast.
 */
package com.daldania.community.ui.login;

import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.exception.WeiboException;
import com.sina.weibo.sdk.net.RequestListener;
import com.daldania.community.common.WeiboUtils;
import com.daldania.community.ui.MainApp;
import com.melverel.healthlibrary.prefs.PreferenceStore;
import com.melverel.healthlibrary.util.ListenerRegistry;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 新浪微博请求回调
 */
final class SinaRequestListener implements RequestListener {
    final SinaLoginActivity activity;

    SinaRequestListener(SinaLoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onComplete(String response) {
        Log.i("info", "response received");
        if (!TextUtils.isEmpty(response)) {
            // The prefix test is exact, so a body with leading whitespace or a different first key
            // matches neither branch and is ignored without feedback.
            if (response.startsWith("{\"access_token\"")) {
                // access_token 处理
                Oauth2AccessToken mAccessToken = Oauth2AccessToken.parseAccessToken(response);
                // A token that is null or no longer valid is dropped without telling the user.
                if (mAccessToken != null && mAccessToken.isSessionValid()) {
                    PreferenceStore preferenceStore = MainApp.getPreferences(activity);
                    preferenceStore.putString("access_token", mAccessToken.getToken());
                    // The expiry time is stored as the decimal text of its long value.
                    preferenceStore.putString("expiresTime",
                            String.valueOf(mAccessToken.getExpiresTime()));
                    activity.requestUserInfo(mAccessToken, mAccessToken.getUid());
                }
            } else if (response.startsWith("{\"id\"")) {
                // 以下结果是通过JSON格式返回
                String jsonString = response;
                JSONObject json = null;
                try {
                    json = new JSONObject(jsonString);
                    activity.screenName = json.getString("screen_name");
                    activity.userId = json.getString("id");
                    // finish runs whether or not the listener was called.
                    if (!activity.skipCallback && ListenerRegistry.loginResultListener != null) {
                        ListenerRegistry.loginResultListener.onResult(activity.screenName, activity.userId, 9);
                    }
                    activity.finish();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    public final void onWeiboException(WeiboException e) {
        Log.e(SinaLoginActivity.TAG, e.getMessage());
        // errCode stays 0 when the body has no error_code; if the message is not JSON at all, the
        // lookup is skipped and the default text is shown.
        int errCode = 0;
        String message = "未知错误";
        try {
            JSONObject jsonObject = new JSONObject(e.getMessage());
            String temp = jsonObject.optString("error_code");
            if (!TextUtils.isEmpty(temp))
                errCode = Integer.valueOf(temp);
            message = WeiboUtils.getErrorMessage(errCode);
        } catch (JSONException e1) {
            e1.printStackTrace();
        }
        Toast.makeText(activity, message, Toast.LENGTH_LONG).show();
    }

}
