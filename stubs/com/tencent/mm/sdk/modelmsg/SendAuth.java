// Stand-in for the old WeChat SDK's SendAuth (not served on Maven Central): the sign-in request.
package com.tencent.mm.sdk.modelmsg;

import com.tencent.mm.sdk.modelbase.BaseReq;

public final class SendAuth {

    public static class Req extends BaseReq {
    }
}
