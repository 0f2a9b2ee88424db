// Stand-in for the WeChat SDK's IWXAPIEventHandler (old com.tencent.mm.sdk API; served by no registry).
package com.tencent.mm.sdk.openapi;

public interface IWXAPIEventHandler {
    void onReq(BaseReq req);

    void onResp(BaseResp resp);
}
