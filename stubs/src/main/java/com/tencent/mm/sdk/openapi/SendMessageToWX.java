// Stand-in for the WeChat SDK's SendMessageToWX (old com.tencent.mm.sdk API; served by no registry): the share
// request handed to IWXAPI.sendReq.
package com.tencent.mm.sdk.openapi;

public class SendMessageToWX {

    public static class Req extends BaseReq {
        public static final int WXSceneSession = 0;
        public static final int WXSceneTimeline = 1;

        public WXMediaMessage message;
        public int scene;
    }
}
