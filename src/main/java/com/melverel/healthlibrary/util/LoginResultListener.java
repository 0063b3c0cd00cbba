/*
 * Callback that receives a login's screen name, uid and login type.
 */
package com.melverel.healthlibrary.util;

public abstract interface LoginResultListener {

	void onResult(String screenName, String uid, int loginType);
}
