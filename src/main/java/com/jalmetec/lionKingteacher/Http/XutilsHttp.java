/*
 * Declares the pair of callbacks a request uses to hand back its text result.
 */
package com.jalmetec.lionKingteacher.Http;

/**
 * xUtils 请求的回调
 */
public class XutilsHttp {
    public interface XCallBack {
        void onResponse(String result);

        void onFail(String result);
    }
}
