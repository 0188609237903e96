package com.jalmetec.lionKingteacher.activity.voiceplay.download.download;

/**
 * 获取下载长度的回调接口
 *
 */
public interface DownloadProgressListener {
    /**
     * 下载的长度回调
     * @param size
     */
    public void onDownloadSize(int size);
}
