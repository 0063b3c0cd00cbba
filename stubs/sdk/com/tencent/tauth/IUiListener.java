/*
 * Stand-in for the Tencent QQ SDK's result listener (com.tencent.tauth.IUiListener): login,
 * profile and share results arrive here.
 */
package com.tencent.tauth;

public interface IUiListener {
    void onComplete(Object response);

    void onError(UiError error);

    void onCancel();
}
