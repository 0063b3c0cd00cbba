/*
 * Stand-in for the WeChat SDK's send request (com.tencent.mm.sdk.modelmsg.SendMessageToWX.Req):
 * scene 0 a chat, 1 the timeline.
 */
package com.tencent.mm.sdk.modelmsg;

public class SendMessageToWX {
    public static class Req {
        public String transaction;
        public WXMediaMessage message;
        public int scene;
    }
}
