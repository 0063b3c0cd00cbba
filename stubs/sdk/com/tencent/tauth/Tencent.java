/*
 * Stand-in for the Tencent QQ SDK's entry class (com.tencent.tauth.Tencent). No QQ app or server
 * is reached. login answers as the QQ account these settings (system properties) name:
 *   stub.qq.nickname  the account's nickname (default "QQ User"; UserInfo answers it)
 *   stub.qq.openid    its open id (default: derived from the nickname)
 * with a fresh access token valid for 90 days. Shares (QQ and Qzone) report success; their
 * parameters are kept in SHARED for tests to read. Listeners are answered on the main thread, as
 * the SDK does after its screen closes.
 */
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.tencent.connect.auth.QQToken;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class Tencent {
    public static final List<Bundle> SHARED = Collections.synchronizedList(new ArrayList<Bundle>());

    private final QQToken token;

    private Tencent(String appId) {
        token = new QQToken(appId);
    }

    public static Tencent createInstance(String appId, Context context) {
        return new Tencent(appId);
    }

    public void login(Activity activity, String scope, IUiListener listener) {
        String nickname = System.getProperty("stub.qq.nickname", "QQ User");
        Map<String, Object> answer = new HashMap<String, Object>();
        answer.put("ret", 0);
        answer.put("openid", System.getProperty("stub.qq.openid",
                String.format("%032X", nickname.hashCode() & 0xffffffffL)));
        answer.put("access_token", UUID.randomUUID().toString().replace("-", "").toUpperCase());
        answer.put("expires_in", "7776000");
        complete(listener, new JSONObject(answer));
    }

    public void logout(Context context) {
        token.openId = null;
        token.accessToken = null;
    }

    public QQToken getQQToken() {
        return token;
    }

    public void setOpenId(String openId) {
        token.openId = openId;
    }

    public void setAccessToken(String accessToken, String expiresIn) {
        token.accessToken = accessToken;
        token.expiresIn = expiresIn;
    }

    public void shareToQQ(Activity activity, Bundle params, IUiListener listener) {
        SHARED.add(params);
        complete(listener, new JSONObject(Collections.singletonMap("ret", 0)));
    }

    /** Answers a listener on the main thread (used by all QQ stand-ins). */
    public static void complete(final IUiListener listener, final Object response) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (response instanceof UiError) {
                    listener.onError((UiError) response);
                } else {
                    listener.onComplete(response);
                }
            }
        });
    }
}
