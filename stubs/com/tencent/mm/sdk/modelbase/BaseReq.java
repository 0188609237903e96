// Stand-in for the old WeChat SDK's BaseReq (not served on Maven Central): a request to WeChat.
package com.tencent.mm.sdk.modelbase;

public abstract class BaseReq {
}
