/* Stand-in for WeChat's message. */
package com.tencent.mm.sdk.openapi;

public class WXMediaMessage {
    public WXImageObject mediaObject;
    public byte[] thumbData;

    public WXMediaMessage(WXImageObject mediaObject) {
        this.mediaObject = mediaObject;
    }
}
