/*
 * Stand-in for the Tencent QQ SDK's profile request (com.tencent.connect.UserInfo): answers the
 * signed-in account's profile, its nickname from the setting stub.qq.nickname (default
 * "QQ User"), or an error when the token holds no open id.
 */
package com.tencent.connect;

import android.content.Context;

import com.tencent.connect.auth.QQToken;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

public class UserInfo {
    private final QQToken token;

    public UserInfo(Context context, QQToken token) {
        this.token = token;
    }

    public void getUserInfo(IUiListener listener) {
        if (token.openId == null || token.accessToken == null) {
            Tencent.complete(listener, new UiError(100030, "not signed in"));
            return;
        }
        Map<String, Object> profile = new HashMap<String, Object>();
        profile.put("ret", 0);
        profile.put("nickname", System.getProperty("stub.qq.nickname", "QQ User"));
        Tencent.complete(listener, new JSONObject(profile));
    }
}
