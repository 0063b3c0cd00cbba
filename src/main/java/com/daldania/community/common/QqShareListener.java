/*
 * Receives the result of a QQ or Qzone share started by ShareHelper and reports it to the user. On
 * each of the three outcomes it first notifies Listeners.extraCallback if that is set, then shows
 * a long toast. Only a completed share also submits index request 781, and only for a logged-in
 * user.
 */
package com.daldania.community.common;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

final class QqShareListener implements IUiListener {
    private Context context;

    public QqShareListener(Context context) {
        this.context = context;
    }

    @Override
    public final void onCancel() {
        if (Listeners.extraCallback != null) {
            Listeners.extraCallback.onShareFinished();
        }
        Toast.makeText(this.context, "取消分享!", Toast.LENGTH_LONG).show();
    }

    @Override
    public final void onComplete(Object response) {
        // response.toString() throws NullPointerException if response is null.
        Log.i("info", "onComplete" + response.toString());
        if (Listeners.extraCallback != null) {
            Listeners.extraCallback.onShareFinished();
        }
        Toast.makeText(this.context, "分享成功!", Toast.LENGTH_LONG).show();
        // The user is checked here, and submitIndexRequest repeats the same check.
        if (!TextUtils.isEmpty(ShareHelper.currentUserId())) {
            ShareHelper.submitIndexRequest(new Object[]{Integer.valueOf(781)});
        }
    }

    @Override
    public final void onError(UiError uiError) {
        Log.i("info", "uiError.errorMessage:" + uiError.errorMessage);
        if (Listeners.extraCallback != null) {
            Listeners.extraCallback.onShareFinished();
        }
        Toast.makeText(this.context, "分享失败," + uiError.errorMessage, Toast.LENGTH_LONG).show();
    }
}
