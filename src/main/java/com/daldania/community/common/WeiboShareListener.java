/*
 * Handles the reply to the Weibo upload sent by ShareHelper.shareToWeibo. A non-empty reply that
 * starts with a created_at field counts as success: it notifies Listeners.extraCallback, shows a
 * toast and submits index request 781. Any other non-empty reply also notifies the callback and is
 * shown as raw text. On an exception, the error JSON's error_code is turned into a message by
 * WeiboUtils.getErrorMessage.
 */
package com.daldania.community.common;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.sina.weibo.sdk.exception.WeiboException;
import com.sina.weibo.sdk.net.RequestListener;

import org.json.JSONException;
import org.json.JSONObject;

final class WeiboShareListener implements RequestListener {
    private Context context;

    public WeiboShareListener(Context context) {
        this.context = context;
    }

    @Override
    public final void onComplete(String result) {
        // A null or empty reply does nothing, and extraCallback is not called.
        if (!TextUtils.isEmpty(result)) {
            Log.i("info", "response:" + result);
            // Success is judged only by this text prefix; the reply is not parsed.
            if (result.startsWith("{\"created_at\"")) {
                if (Listeners.extraCallback != null) {
                    Listeners.extraCallback.onShareFinished();
                }
                Toast.makeText(this.context, "分享成功", Toast.LENGTH_SHORT).show();
                // There is no user check here; submitIndexRequest makes that check itself.
                ShareHelper.submitIndexRequest(new Object[]{Integer.valueOf(781)});
            } else {
                if (Listeners.extraCallback != null) {
                    Listeners.extraCallback.onShareFinished();
                }
                Toast.makeText(this.context, result, Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public final void onWeiboException(WeiboException exception) {
        String errorMessage = "分享失败";
        if (Listeners.extraCallback != null) {
            Listeners.extraCallback.onShareFinished();
        }

        try {
            // An exception message that is not JSON is caught, and the default failure text stays.
            JSONObject object = new JSONObject(exception.getMessage());
            String errorCode = object.optString("error_code");
            int code;
            // A missing error_code becomes 0, which getErrorMessage maps to its generic text. A
            // non-numeric error_code throws NumberFormatException, which this catch does not
            // handle.
            if (TextUtils.isEmpty(errorCode)) {
                code = 0;
            } else {
                code = Integer.valueOf(errorCode).intValue();
            }
            errorMessage = WeiboUtils.getErrorMessage(code);
        } catch (JSONException jsonException) {
            jsonException.printStackTrace();
        }

        Toast.makeText(this.context, errorMessage, Toast.LENGTH_LONG).show();
    }
}
