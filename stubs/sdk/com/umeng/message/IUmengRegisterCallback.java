/*
 * Stand-in for the Umeng push SDK's registration callback (com.umeng.message): PushAgent.enable
 * answers it with the device's registration id.
 */
package com.umeng.message;

public interface IUmengRegisterCallback {
    void onRegistered(String registrationId);
}
