// Stand-in for the WeChat SDK's WXMediaMessage (old com.tencent.mm.sdk API; served by no registry): the message a
// share request carries.
package com.tencent.mm.sdk.openapi;

public class WXMediaMessage {
    public WXWebpageObject mediaObject;
    public String title;
    public String description;
    public byte[] thumbData;

    public WXMediaMessage(WXWebpageObject mediaObject) {
        this.mediaObject = mediaObject;
    }
}
