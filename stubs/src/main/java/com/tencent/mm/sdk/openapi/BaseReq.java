// Stand-in for the WeChat SDK's BaseReq (old com.tencent.mm.sdk API; served by no registry).
package com.tencent.mm.sdk.openapi;

public abstract class BaseReq {
    public String transaction;
}
