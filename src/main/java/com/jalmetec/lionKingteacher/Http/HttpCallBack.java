/*
 * Single callback through which each finished request reports status, outcome, payload and request
 * code.
 */
package com.jalmetec.lionKingteacher.Http;

/**
 * Description: 请求数据的回调
 */
public interface HttpCallBack {
    void  handleHttpResult(int code , int resultCode , Object object, int initcode);


}
