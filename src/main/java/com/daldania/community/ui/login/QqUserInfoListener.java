/*
 * Handles the QQ profile response requested by QqLoginListener. It reads the nickname, and if an
 * openid was saved it stores the nickname, dispatches event 770 with nickname, openid and login
 * type 2, and reports the login type. Cancel and error are ignored.
 */
package com.daldania.community.ui.login;

import android.util.Log;

import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;
import com.daldania.community.common.ChannelUtils;
import com.daldania.community.common.SharedValues;

import org.json.JSONException;
import org.json.JSONObject;

final class QqUserInfoListener implements IUiListener {
    final LoginActivity activity;

    QqUserInfoListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onCancel() {
    }

    @Override
    public final void onComplete(Object response) {
        JSONObject jsonResponse = (JSONObject) response;
        try {
            Log.i("info", "---->" + response.toString());
            jsonResponse.toString();
            LoginActivity.logResponse();
            // A profile without nickname throws JSONException, which is only printed.
            String userName = jsonResponse.getString("nickname");
            String openId = activity.getLoginPref("QQ_OPENID");
            // With no saved openid the login is treated as failed, even though the profile
            // arrived.
            if (openId != null) {
                activity.nickname = userName;
                SharedValues.count = 2;
                activity.dispatchEvent(770, activity.nickname, openId, 2);
                activity.reportPageView("loginType", ChannelUtils.describeTypeAndId("2", "2"));
            } else {
                activity.showToast("认证失败");
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public final void onError(UiError error) {
    }

}
