/*
 * Uploads bytes or a file through the Qiniu SDK, with both hosts of the upload zone set to the
 * app's own server. One UploadManager is built lazily on first use and shared by every upload; the
 * singleton instance only forwards to it.
 */
package com.jalmetec.lionKingteacher.utils;

import com.jalmetec.lionKingteacher.global.Global;
import com.qiniu.android.common.ServiceAddress;
import com.qiniu.android.common.Zone;
import com.qiniu.android.storage.Configuration;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UploadManager;

/**
 * 七牛上传：上传地址指向应用自己的服务器（Global.SERVER_URL + "/qiniu/upload"），表单方式一次上传
 */
public class QcUploadImage {
    private static QcUploadImage instance;
    private static UploadManager uploadManager;

    private QcUploadImage() {
    }

    public static synchronized QcUploadImage getInstance() {
        if (instance == null) {
            instance = new QcUploadImage();
        }
        return instance;
    }

    /** 所有七牛上传共用的UploadManager */
    public static synchronized UploadManager getUploadManager() {
        if (uploadManager == null) {
            ServiceAddress up = new ServiceAddress(Global.SERVER_URL + "/qiniu/upload");
            // The put threshold is 512 × 1024 × 1024 = 536,870,912 bytes, so anything smaller goes
            // as one form request rather than in chunks.
            Configuration config = new Configuration.Builder()
                    .zone(new Zone(up, up))
                    .putThreshhold(512 * 1024 * 1024)
                    .build();
            uploadManager = new UploadManager(config);
        }
        return uploadManager;
    }

    public void upLoadImage(byte[] data, String key, String token, UpCompletionHandler handler) {
        // Null options leave the SDK defaults; the outcome arrives through handler.
        getUploadManager().put(data, key, token, handler, null);
    }

    public void upLoadImageBypath(String path, String key, String token, UpCompletionHandler handler) {
        getUploadManager().put(path, key, token, handler, null);
    }
}
