/*
 * Shares content to Qzone, QQ, Weibo and WeChat through their SDKs, and reports successful shares
 * to the server. The QQ and Qzone methods build the same parameter bundle and pass results to
 * QqShareListener. Weibo posts asynchronously, and WeiboShareListener handles the reply. Both
 * listeners call submitIndexRequest, which sends the logged-in user's details and a signed token
 * through HttpRequestTask. The WeChat path only checks the installed app and sends a webpage
 * message with a small PNG thumbnail; no result comes back here.
 */
package com.daldania.community.common;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.sina.weibo.sdk.net.AsyncWeiboRunner;
import com.sina.weibo.sdk.net.WeiboParameters;
import com.tencent.connect.share.QzoneShare;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.tauth.Tencent;
import com.daldania.community.R;
import com.daldania.community.ui.MainApp;
import com.melverel.healthlibrary.util.NetUtil;
import com.melverel.healthlibrary.util.HttpRequestTask;
import com.melverel.healthlibrary.util.StringUtils;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.HashMap;

public final class ShareHelper {
    protected static String currentUserId() {
        // Returns an empty string, never null, when no user is loaded; callers test it with
        // TextUtils.isEmpty.
        return MainApp.userData != null ? MainApp.userData.getUserId() : "";
    }

    public static void shareToQzone(Activity activity, String title, String summary, String url, String coverUrl, int reqType) {
        ArrayList<String> imageUrls = new ArrayList<String>();
        // A missing or invalid cover URL is replaced by a fixed default image, so imageUrls always
        // holds exactly one entry.
        if (StringUtils.isValidUrl(coverUrl)) {
            imageUrls.add(coverUrl);
        } else {
            imageUrls.add("http://img.example/share_default.jpg");
        }

        Tencent tencent = Tencent.createInstance("YOUR_QQ_APP_ID", activity);
        Bundle params = new Bundle();
        params.putInt("req_type", reqType);
        params.putString("title", title);
        if (!TextUtils.isEmpty(summary)) {
            params.putString("summary", summary);
        }
        // An empty url, or a reqType of 6, means no targetUrl is sent.
        if (!TextUtils.isEmpty(url) && reqType != 6) {
            params.putString("targetUrl", url);
        }

        // Qzone takes the images as a list, whereas shareToQq sends only the first URL as a
        // string.
        params.putStringArrayList("imageUrl", imageUrls);
        // If createInstance returns null, the share is skipped silently and no listener callback
        // runs.
        if (tencent != null) {
            QzoneShare share = new QzoneShare(activity, tencent.getQQToken());
            share.shareToQzone(activity, params, new QqShareListener(activity));
        }
    }

    public static void shareToWeibo(final Context context, final String token, final String title, Bitmap bitmap) {
        // The parameters go to the statuses upload endpoint as a POST with the bitmap as pic. The
        // call returns at once, and WeiboShareListener receives the outcome.
        WeiboParameters params = new WeiboParameters();
        params.put("access_token", token);
        params.put("visible", "0");
        params.put("status", title);
        params.put("pic", bitmap);
        AsyncWeiboRunner.requestAsync("https://api.weibo.com/2/statuses/upload.json", params, "POST",
                new WeiboShareListener(context));
    }

    public static void submitIndexRequest(Object... args) {
        String currentUserId = ShareHelper.currentUserId();
        // Nothing is sent without a logged-in user.
        if (!TextUtils.isEmpty(currentUserId)) {
            // args[0] must be an Integer: any other type throws ClassCastException, and a call
            // with no arguments throws ArrayIndexOutOfBoundsException.
            int index = ((Integer) args[0]).intValue();
            MainApp app = MainApp.instance;
            RequestSigner.createSignature("");
            String androidId = MainApp.getDeviceId2(MainApp.instance);
            // The token is RequestSigner's signature of the user id.
            String signed = RequestSigner.createSignature(currentUserId());
            HashMap<String, String> map = new HashMap<String, String>();
            map.put("index", String.valueOf(index));
            map.put("token", signed);
            map.put("userId", currentUserId());
            map.put("systemType", "1");
            map.put("reqtype", "2");
            // device is added only when a device id is available.
            if (!StringUtils.isEmpty(androidId)) {
                map.put("device", androidId);
            }

            map.put("openId", currentUserId());
            // Appending through StringBuilder turns a null userToken into the text "null".
            map.put("activityId", new StringBuilder().append(MainApp.userToken).toString());
            map.put("userType", "1");
            map.put("userName", MainApp.userData != null ? MainApp.userData.getAuthor() : "");
            map.put("ip", NetUtil.getIpAddress(app));
            // new Handler() binds to the calling thread's Looper, so this must run on a thread
            // that has one, such as the main thread.
            HttpRequestTask httpUtil = new HttpRequestTask(app, new Handler());
            httpUtil.doRequest(map);
        }
    }

    public static void shareToWechat(final Context context, final boolean toTimeLine, final String title, final String summary, final String url, Bitmap bitmap) {
        final IWXAPI msgApi = WXAPIFactory.createWXAPI(context, "YOUR_WECHAT_APP_ID");
        // The app id is registered before sending; the result of registration is only logged.
        Log.i("info", "wechat regist:" + msgApi.registerApp("YOUR_WECHAT_APP_ID"));
        if (!msgApi.isWXAppInstalled()) {
            Toast.makeText(context, "您还没有安装微信,请安装微信后才能使用分享功能!", Toast.LENGTH_LONG).show();
            return;
        }
        // Timeline sharing needs a minimum WeChat API level
        if (toTimeLine && msgApi.getWXAppSupportAPI() < 553779201) {
            Toast.makeText(context, "您微信微信版本过低,请升级微信!", Toast.LENGTH_LONG).show();
            return;
        }

        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = url;
        WXMediaMessage msg = new WXMediaMessage(webpage);
        msg.title = title;
        msg.description = summary;
        byte[] thumbData = null;
        // A null bitmap falls back to the launcher icon, so the message always carries a
        // thumbnail.
        if (bitmap == null) {
            bitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_launcher);
        }
        thumbData = compressThumbnail(bitmap);

        msg.thumbData = thumbData;
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // The millisecond timestamp makes each transaction id distinct.
        req.transaction = "webpage" + System.currentTimeMillis();
        req.message = msg;
        // Scene 1 posts to the WeChat timeline; scene 0 sends to a chat.
        if (toTimeLine) {
            req.scene = 1;
        } else {
            req.scene = 0;
        }
        msgApi.sendReq(req);
    }

    private static byte[] compressThumbnail(Bitmap bitmap) {
        // Every thumbnail is scaled to 100×100 before encoding; the PNG format ignores the quality
        // value of 100.
        bitmap = Bitmap.createScaledBitmap(bitmap, 100, 100, true);
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, output);
        // The scaled bitmap is recycled after encoding, and only the byte array is returned.
        bitmap.recycle();
        byte[] b = output.toByteArray();
        try {
            output.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return b;
    }

    /**
     * Follows the same rules as shareToQzone, but shares to QQ directly.
     */
    public static void shareToQq(Activity activity, String title, String summary, String url, String coverUrl, int reqType) {
        ArrayList<String> imageUrls = new ArrayList<String>();
        if (StringUtils.isValidUrl(coverUrl)) {
            imageUrls.add(coverUrl);
        } else {
            imageUrls.add("http://img.example/share_default.jpg");
        }

        Tencent tencent = Tencent.createInstance("YOUR_QQ_APP_ID", activity);
        Bundle params = new Bundle();
        params.putInt("req_type", reqType);
        params.putString("title", title);
        if (!TextUtils.isEmpty(summary)) {
            params.putString("summary", summary);
        }
        if (!TextUtils.isEmpty(url) && reqType != 6) {
            params.putString("targetUrl", url);
        }

        // Only the first URL is used, and the list always has exactly one.
        params.putString("imageUrl", imageUrls.get(0));
        if (tencent != null) {
            tencent.shareToQQ(activity, params, new QqShareListener(activity));
        }
    }
}
