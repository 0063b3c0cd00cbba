/*
 * Stand-in for the Sina Weibo SDK's error (com.sina.weibo.sdk.exception.WeiboException): its
 * message is the service's JSON error answer ({"error":..., "error_code":...}).
 */
package com.sina.weibo.sdk.exception;

public class WeiboException extends RuntimeException {
    public WeiboException(String message) {
        super(message);
    }
}
