/*
 * Receives the result of a QQ authorization. On success it sets the openid and token on the shared
 * Tencent instance, saves them with an absolute expiry time in the LoginInfo preferences, and then
 * requests the QQ profile, whose answer goes to the activity's userInfoListener. Cancel and error
 * both show a toast and close the progress dialog if it is open.
 */
package com.daldania.community.ui.login;

import android.app.Activity;
import android.content.SharedPreferences;
import android.util.Log;

import com.tencent.connect.UserInfo;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * QQ登录回调
 */
final class QqLoginListener implements IUiListener {
    final LoginActivity activity;

    QqLoginListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onCancel() {
        Log.i("info", "cacel  login!!");
        activity.showToast("取消认证");
        if (activity.progressDialog.isShowing()) {
            activity.progressDialog.dismiss();
        }
    }

    @Override
    public final void onComplete(Object response) {
        // The response is cast to JSONObject; a missing key throws JSONException, which is only
        // logged, and the flow stops there.
        JSONObject obj = (JSONObject) response;
        try {
            String accessToken = obj.getString("access_token");
            String expires = obj.getString("expires_in");
            String QQOpenId = obj.getString("openid");
            Log.i("info", "openId:" + QQOpenId);
            // The profile request below uses this token, so these two calls must come first.
            LoginActivity.tencent.setOpenId(QQOpenId);
            LoginActivity.tencent.setAccessToken(accessToken, expires);
            SharedPreferences preferences = activity.getSharedPreferences("LoginInfo",
                    Activity.MODE_APPEND);
            SharedPreferences.Editor editor = preferences.edit();
            // The openid is stored lower-cased under QQ_OPENID, the key QqUserInfoListener reads
            // back through getLoginPref.
            editor.putString("QQ_OPENID", QQOpenId.toLowerCase(Locale.getDefault()));
            editor.putString("QQ_ACCESS_TOKEN", accessToken);
            long tempTime = System.currentTimeMillis();
            // expires_in is seconds from now, turned into an absolute time in milliseconds; for
            // example, 7776000 at time T stores T + 7776000000. Text that is not a number throws
            // NumberFormatException, which propagates out of onComplete.
            long resultTime = tempTime + Long.parseLong(expires) * 1000;
            editor.putLong("QQ_EXPIRES_IN", resultTime);
            editor.commit();
            // 创建新信息
            activity.qqUserInfo = new UserInfo(activity, LoginActivity.tencent.getQQToken());
            activity.qqUserInfo.getUserInfo(activity.userInfoListener);
        } catch (JSONException e) {
            e.printStackTrace();
            Log.i("info", "cacel  login!!");
        }

    }

    @Override
    public final void onError(UiError e) {
        activity.showToast("认证失败");
        if (activity.progressDialog.isShowing()) {
            activity.progressDialog.dismiss();
        }
    }
}
