/*
 * Stand-in for the Tencent QQ SDK's session token (com.tencent.connect.auth.QQToken): the app id,
 * open id and access token the Tencent stand-in holds.
 */
package com.tencent.connect.auth;

public class QQToken {
    public final String appId;
    public String openId;
    public String accessToken;
    public String expiresIn;

    public QQToken(String appId) {
        this.appId = appId;
    }
}
