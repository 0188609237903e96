package com.jalmetec.lionKingteacher.utils;

/**
 * 下载进度回调: size 为已下载的总字节数
 */
public interface PdfDownloadProgressListener {
    void onDownloadSize(int size);
}
