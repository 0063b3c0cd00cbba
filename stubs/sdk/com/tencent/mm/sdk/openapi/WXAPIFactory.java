/*
 * Stand-in for the WeChat SDK's factory (com.tencent.mm.sdk.openapi.WXAPIFactory). No WeChat app
 * is reached. Settings (system properties):
 *   stub.wechat.installed  "false" makes WeChat count as not installed (default installed)
 *   stub.wechat.api        the API level the installed WeChat supports (default 570425345)
 * registerApp succeeds; sendReq records the request in SENT (for tests to read) and succeeds.
 */
package com.tencent.mm.sdk.openapi;

import android.content.Context;

import com.tencent.mm.sdk.modelmsg.SendMessageToWX;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class WXAPIFactory {
    public static final List<SendMessageToWX.Req> SENT =
            Collections.synchronizedList(new ArrayList<SendMessageToWX.Req>());

    public static IWXAPI createWXAPI(Context context, String appId) {
        return createWXAPI(context, appId, false);
    }

    /**
     * checkSignature is ignored here; the real factory uses it to check the installed WeChat's
     * signature.
     */
    public static IWXAPI createWXAPI(Context context, String appId, boolean checkSignature) {
        return new IWXAPI() {
            @Override
            public boolean registerApp(String id) {
                return true;
            }

            @Override
            public boolean isWXAppInstalled() {
                return !"false".equals(System.getProperty("stub.wechat.installed"));
            }

            @Override
            public int getWXAppSupportAPI() {
                return isWXAppInstalled() ? Integer.getInteger("stub.wechat.api", 570425345) : 0;
            }

            @Override
            public boolean sendReq(SendMessageToWX.Req req) {
                SENT.add(req);
                return true;
            }
        };
    }
}
