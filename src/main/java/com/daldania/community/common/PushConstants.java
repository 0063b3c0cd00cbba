/*
 * Holds push-related strings: an empty default value and the broadcast action name for push-data
 * updates.
 */
package com.daldania.community.common;

/**
 * 存储Push业务相关的变量
 */
public final class PushConstants {
    public static String defaultValue = "";
    /**
     * 更新推送信息广播的标识
     */
    public static String updatePushDataAction = "com.daldania.community.UPDATE_PUSH_DATA";
}
