/*
 * Sends a POST through the xUtils HttpUtils client and reports the result asynchronously to an
 * HttpCallBack. On success the callback gets the response status code, SUCCESS and the body
 * string. On failure it gets the exception code, FAIL and the error message. In both cases the
 * caller's request code is handed back, so one callback can tell several requests apart.
 */
package com.jalmetec.lionKingteacher.Http;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.jalmetec.lionKingteacher.utils.L;

/**
 * Description:  提交请求
 */


public class HttpRequest {

    public static int TIMEOUT = 30000;

    /**
     * 返回数据的处理
     */
    public static int SUCCESS = 200;
    /**
     * SUCCESS and FAIL are outcome flags passed as the callback's second argument; the HTTP status
     * travels separately in the first.
     */
    public static int FAIL =407;

    /**
     * Post请求 调用http
     * @param url
     * 地址
     * @param rq
     * 参数
     */
    public static void Post(String url, final RequestParams rq, final int requestcode,final HttpCallBack callBack){



        // Each call builds its own client, so the 10-second cache expiry (10*1000 ms) applies only
        // to this request.
        final com.lidroid.xutils.HttpUtils http = new com.lidroid.xutils.HttpUtils();
        //设置当前缓存时间
        http.configCurrentHttpCacheExpiry(10*1000);
        //访问网络
        http.send(com.lidroid.xutils.http.client.HttpRequest.HttpMethod.POST, url, rq, new RequestCallBack<String>() {
            //开始连接
            @Override
            public void onStart() {
            }

            //接收过程中
            @Override
            public void onLoading(long total, long current, boolean isUploading) {
            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {

                callBack.handleHttpResult(responseInfo.statusCode,SUCCESS, responseInfo.result,requestcode);
                L.e("成功的返回对象:"+responseInfo.result);

            }

                    @Override
                    public void onFailure(HttpException exception, String msg) {

                        L.e("失败的原因"+msg+ "++++:"+exception);
                        // Here the first argument is the exception's code rather than a response
                        // status, and the payload is the message text.
                        callBack.handleHttpResult(exception.getExceptionCode(),FAIL,msg, requestcode);
                    }
                });






    }

}
