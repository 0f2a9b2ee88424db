// Stand-in for the WeChat SDK's WXWebpageObject (old com.tencent.mm.sdk API; served by no registry): a web page to share.
package com.tencent.mm.sdk.openapi;

public class WXWebpageObject {
    public String webpageUrl;
}
