// Stand-in for the old WeChat SDK's BaseResp (not served on Maven Central): WeChat's answer.
package com.tencent.mm.sdk.modelbase;

public abstract class BaseResp {

    public int errCode;
}
