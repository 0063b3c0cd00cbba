/*
 * Stand-in for the WeChat SDK's share message (com.tencent.mm.sdk.modelmsg): the shared object
 * with its title, description and thumbnail.
 */
package com.tencent.mm.sdk.modelmsg;

public class WXMediaMessage {
    public final WXWebpageObject mediaObject;
    public String title;
    public String description;
    public byte[] thumbData;

    public WXMediaMessage(WXWebpageObject mediaObject) {
        this.mediaObject = mediaObject;
    }
}
