/*
 * Stand-in for the WeChat SDK's web page share object (com.tencent.mm.sdk.modelmsg).
 */
package com.tencent.mm.sdk.modelmsg;

public class WXWebpageObject {
    public String webpageUrl;
}
