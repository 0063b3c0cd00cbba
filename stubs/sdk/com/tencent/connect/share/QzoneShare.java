/*
 * Stand-in for the Tencent QQ SDK's Qzone share (com.tencent.connect.share.QzoneShare): nothing
 * is posted; the share is kept in Tencent.SHARED and reports success to the listener.
 */
package com.tencent.connect.share;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.tencent.connect.auth.QQToken;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;

import org.json.JSONObject;

import java.util.Collections;

public class QzoneShare {
    public QzoneShare(Context context, QQToken token) {
    }

    public void shareToQzone(Activity activity, Bundle params, IUiListener listener) {
        Tencent.SHARED.add(params);
        Tencent.complete(listener, new JSONObject(Collections.singletonMap("ret", 0)));
    }
}
