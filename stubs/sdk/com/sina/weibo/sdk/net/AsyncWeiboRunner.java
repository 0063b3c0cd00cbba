/*
 * Stand-in for the Sina Weibo SDK's request runner (com.sina.weibo.sdk.net.AsyncWeiboRunner). No
 * network: the Weibo service is played here for the requests the app sends, answered on the
 * main thread as the account these settings (system properties) name:
 *   stub.weibo.uid          the account's uid (default "1000000001")
 *   stub.weibo.screen_name  its screen name (default "Weibo User")
 * .../oauth2/access_token  with a code: a new token for that account, valid for 30 days;
 * .../users/show.json      with a token: the account's id and screen name;
 * .../statuses/...         with a token and a status: the posted status (created_at first).
 * A missing code, token or status, or any other URL, answers the service's JSON error. Posted
 * statuses' parameters (status, pic, ...) are kept in POSTED for tests to read.
 */
package com.sina.weibo.sdk.net;

import android.os.Handler;
import android.os.Looper;

import com.sina.weibo.sdk.exception.WeiboException;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class AsyncWeiboRunner {
    public static final List<Map<String, Object>> POSTED =
            Collections.synchronizedList(new ArrayList<Map<String, Object>>());

    /**
     * httpMethod is ignored here; the real runner sends the request with that method.
     */
    public static void requestAsync(final String url, final WeiboParameters params, String httpMethod,
            final RequestListener listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                try {
                    listener.onComplete(answer(url, params.values));
                } catch (WeiboException e) {
                    listener.onWeiboException(e);
                }
            }
        });
    }

    private static String answer(String url, Map<String, Object> params) {
        String uid = System.getProperty("stub.weibo.uid", "1000000001");
        Map<String, Object> json = new LinkedHashMap<String, Object>();
        if (url.contains("/oauth2/access_token")) {
            require(params, "code", 21325, url);
            json.put("access_token", UUID.randomUUID().toString().replace("-", ""));
            json.put("expires_in", 30L * 24 * 3600);
            json.put("uid", uid);
        } else if (url.contains("/users/show")) {
            require(params, "access_token", 21332, url);
            json.put("id", params.containsKey("uid") ? params.get("uid") : uid);
            json.put("screen_name", System.getProperty("stub.weibo.screen_name", "Weibo User"));
        } else if (url.contains("/statuses/")) {
            require(params, "access_token", 21332, url);
            require(params, "status", 20008, url);
            POSTED.add(params);
            json.put("created_at", new Date().toString());
            json.put("id", System.currentTimeMillis());
            json.put("text", params.get("status"));
        } else {
            throw error(10014, url);
        }
        return new JSONObject(json).toString();
    }

    private static void require(Map<String, Object> params, String key, int errorCode, String url) {
        Object value = params.get(key);
        if (value == null || value.toString().length() == 0) {
            throw error(errorCode, url);
        }
    }

    private static WeiboException error(int errorCode, String url) {
        Map<String, Object> json = new LinkedHashMap<String, Object>();
        json.put("error", "request refused");
        json.put("error_code", errorCode);
        json.put("request", url);
        return new WeiboException(new JSONObject(json).toString());
    }
}
