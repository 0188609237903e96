// Stand-in for the old WeChat SDK's IWXAPIEventHandler (not served on Maven Central):
// receives what the WeChat app sends back (never, here: see WXAPIFactory).
package com.tencent.mm.sdk.openapi;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;

public interface IWXAPIEventHandler {

    void onReq(BaseReq req);

    void onResp(BaseResp resp);
}
