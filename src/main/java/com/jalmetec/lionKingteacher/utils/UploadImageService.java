/*
 * Uploads image bytes to Qiniu storage through the QcUploadImage singleton and reports each result
 * to an UploadImgListener. Bitmaps are first turned into PNG bytes. upLoadImage stores the
 * listener, and the private upLoad methods read that stored listener both for an empty-input
 * failure and inside their completion handlers. The listener therefore has to be set before an
 * upload runs. One shared instance from getIntance holds the listener and the token info.
 */
package com.jalmetec.lionKingteacher.utils;

import android.graphics.Bitmap;
import android.util.Log;

import com.jalmetec.lionKingteacher.bean.QcTokenInfo;
import com.jalmetec.lionKingteacher.global.Global;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCompletionHandler;

import java.io.ByteArrayOutputStream;

import org.json.JSONObject;

/**
 * 图像上传服务类
 * 功能：
 * 1、获取token
 * 2、上传图像
 */
public class UploadImageService {

    /**
     * Created lazily by getIntance and shared by all callers.
     */
    private static UploadImageService sUploadImageService;
    /**
     * Each upLoadImage call replaces this field, so results from any upload reach the most
     * recently registered listener.
     */
    private UploadImgListener mUploadImgListener;
    private QcTokenInfo qcTokenInfo;
     String url = Global.QINIU_CLOUD_GETTOKEN_URL;
    private UploadImageService() {
    }

    ;

    /**
     * The outer null check skips the lock once the instance exists. The inner check stops a second
     * instance from being built when two threads both pass the outer check.
     */
    public static UploadImageService getIntance() {
        if (sUploadImageService == null) {
            synchronized (UploadImageService.class) {
                if (sUploadImageService == null) {
                    sUploadImageService = new UploadImageService();
                }
            }
        }
        return sUploadImageService;
    }

    /**
     * Returns the bitmap compressed as PNG bytes. PNG is lossless, so the quality value of 100 has
     * no effect.
     */
    public byte[] getBitmapStrBase64(Bitmap bitmap) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
        byte[] bytes = baos.toByteArray();
        return bytes;
    }

    public String gettoken() {
        return qcTokenInfo.getToken();
    }

    public void upLoadImage(final byte[] fileByte,
                            final String filename,
                            UploadImgListener uploadImgListener) {
        // Only records the listener that the upLoad completion handlers report to.
        mUploadImgListener = uploadImgListener;
    }

    /**
     * 上传图像，以当前时间戳作为key
     *
     * @param fileByte 文件字节流
     * @param token
     */
    private void upLoad(byte[] fileByte, String token) {
        // Null bytes are reported as a failure without any request being made, which needs
        // mUploadImgListener to be set already.
        if (fileByte == null) {
            mUploadImgListener.uploadFailure("不能上传空文件");
        } else {
            // The key is the current time in milliseconds, so two uploads started in the same
            // millisecond would get the same key.
            QcUploadImage qcUploadImage = QcUploadImage.getInstance();
            qcUploadImage.upLoadImage(fileByte,
                    String.valueOf(System.currentTimeMillis()),//文件的唯一标识
                    token,
                    new UpCompletionHandler() {
                        @Override
                        public void complete(String key, ResponseInfo responseInfo, JSONObject jsonObject) {
                            // The checks are separate ifs rather than else-if, so a response with
                            // several flags set triggers several callbacks, and a response with
                            // none of these flags set triggers no callback.
                            if (responseInfo.isOK()) {//请求成功
                                mUploadImgListener.uploadSuccess(key);
                            }
                            if (responseInfo.isCancelled()) {//上传取消
                                mUploadImgListener.uploadFailure("上传取消");
                            }
                            if (responseInfo.isNetworkBroken()) {//上传中断
                                mUploadImgListener.uploadFailure("上传中断");
                            }
                            if (responseInfo.isServerError()) {
                                mUploadImgListener.uploadFailure("七牛服务器发生错误");
                            }
                        }
                    });
        }
    }

    /**
     * Same as the timestamp version, except the caller chooses the key and each outcome is also
     * logged.
     */
    private void upLoad(byte[] fileByte, String key, String token) {
        if (fileByte == null) {
            mUploadImgListener.uploadFailure("不能上传空文件");
        } else {
            QcUploadImage qcUploadImage = QcUploadImage.getInstance();
            qcUploadImage.upLoadImage(fileByte,
                    key,//文件的唯一标识
                    token,
                    new UpCompletionHandler() {
                        @Override
                        public void complete(String key, ResponseInfo responseInfo, JSONObject jsonObject) {
                            Log.i("TAG", "responseInfo:" + responseInfo);
                            if (responseInfo.isOK()) {//请求成功
                                mUploadImgListener.uploadSuccess(key);
                                Log.i("TAG", "isok");
                            }
                            if (responseInfo.isCancelled()) {//上传取消
                                mUploadImgListener.uploadFailure("上传取消");
                                Log.i("TAG", "上传取消");
                            }
                            if (responseInfo.isNetworkBroken()) {//上传中断
                                mUploadImgListener.uploadFailure("上传中断");
                                Log.i("TAG", "上传中断");
                            }
                            if (responseInfo.isServerError()) {
                                mUploadImgListener.uploadFailure("七牛服务器发生错误");
                                Log.i("TAG", "七牛服务器发生错误");
                            }
                        }
                    });
        }
    }

    /**
     * 上传图片的回调监听
     */
    public interface UploadImgListener {
        /**
         * 上传七牛成功的回调
         *
         * @param key
         */
        void uploadSuccess(String key);

        /**
         * 上传七牛失败的回调
         * * @param errorMessage
         */
        void uploadFailure(String errorMessage);
    }
}
