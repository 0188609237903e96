/*
 * Thin pass-throughs to xUtils3's shared HTTP manager: get takes a progress callback that yields a
 * File, and post takes a common callback that yields the response as a String; both return a
 * handle that can cancel the request.
 */
package com.jalmetec.lionKingteacher.utils;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

import java.io.File;

/**
 * xUtils3网络请求：get用于下载文件，post用于提交表单
 */
public class GXUtils3 {

    public static Callback.Cancelable get(RequestParams params, Callback.ProgressCallback<File> callback) {
        return x.http().get(params, callback);
    }

    public static Callback.Cancelable post(RequestParams params, Callback.CommonCallback<String> callback) {
        return x.http().post(params, callback);
    }
}
