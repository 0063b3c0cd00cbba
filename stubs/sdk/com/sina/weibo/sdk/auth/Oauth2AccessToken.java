/*
 * Stand-in for the Sina Weibo SDK's access token (com.sina.weibo.sdk.auth.Oauth2AccessToken): the
 * token, its expiry time (ms) and the account's uid, parsed from a token answer.
 */
package com.sina.weibo.sdk.auth;

import org.json.JSONException;
import org.json.JSONObject;

public class Oauth2AccessToken {
    private String token = "";
    private String uid = "";
    private long expiresTime;

    /** Null when the answer is not a token. */
    public static Oauth2AccessToken parseAccessToken(String json) {
        try {
            JSONObject object = new JSONObject(json);
            Oauth2AccessToken accessToken = new Oauth2AccessToken();
            accessToken.token = object.getString("access_token");
            accessToken.uid = object.optString("uid");
            accessToken.expiresTime = System.currentTimeMillis() + object.getLong("expires_in") * 1000;
            return accessToken;
        } catch (JSONException e) {
            return null;
        }
    }

    public boolean isSessionValid() {
        return token.length() > 0 && System.currentTimeMillis() < expiresTime;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public long getExpiresTime() {
        return expiresTime;
    }

    public void setExpiresTime(long expiresTime) {
        this.expiresTime = expiresTime;
    }

    public String getUid() {
        return uid;
    }
}
