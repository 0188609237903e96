/*
 * Downloads one URL with several threads writing into one file. The constructor makes a request to
 * learn the length. download then sizes the file, gives each thread a contiguous byte range
 * fetched with a Range header and written at its offset, and waits for all threads. The shared
 * byte counter changes only in the synchronized append, which reports progress from the worker
 * threads.
 */
package com.jalmetec.lionKingteacher.utils;

import java.io.File;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 多线程下载课件 PDF 到 dir/temp.pdf; 每个线程取文件的一段 (Range)
 */
public class PdfDownloader {

    private String downloadUrl;
    private File saveFile;
    private int threadNum;
    /**
     * Taken from Content-Length; construction fails when it is missing or not positive.
     */
    private int fileSize;
    private int downloadSize;

    /**
     * 构造时连接服务器取得文件大小
     */
    public PdfDownloader(String downloadUrl, File dir, int threadNum) throws Exception {
        this.downloadUrl = downloadUrl;
        this.threadNum = threadNum;
        if (!dir.exists()) {
            dir.mkdirs();
        }
        this.saveFile = new File(dir, "temp.pdf");
        HttpURLConnection conn = (HttpURLConnection) new URL(downloadUrl).openConnection();
        conn.setConnectTimeout(5000);
        // Any status other than 200 fails construction with a RuntimeException.
        if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
            throw new RuntimeException("server no response");
        }
        fileSize = conn.getContentLength();
        conn.disconnect();
        if (fileSize <= 0) {
            throw new RuntimeException("Unknown file size");
        }
    }

    public int getFileSize() {
        return fileSize;
    }

    private synchronized void append(int size, PdfDownloadProgressListener listener) {
        downloadSize += size;
        if (listener != null) {
            // Runs on a worker thread while holding this object's lock, so a listener that updates
            // the UI must post to the main thread.
            listener.onDownloadSize(downloadSize);
        }
    }

    /**
     * 阻塞到全部线程下载完成; 返回已下载的字节数
     */
    public int download(final PdfDownloadProgressListener listener) throws Exception {
        RandomAccessFile raf = new RandomAccessFile(saveFile, "rw");
        // Pre-sizing lets each thread seek to its offset and write without extending the file.
        raf.setLength(fileSize);
        raf.close();
        // Ceiling division: 1000 bytes over 3 threads gives a block of 334 and ranges 0–333,
        // 334–667 and 668–999.
        final int block = (fileSize + threadNum - 1) / threadNum;
        Thread[] threads = new Thread[threadNum];
        // Holds the failure of any thread; when several fail, the one read after the joins is
        // whichever was stored last.
        final Exception[] error = new Exception[1];
        for (int i = 0; i < threadNum; i++) {
            final int start = i * block;
            // The last range is cut at fileSize. With more threads than bytes, for example 2 bytes
            // and 4 threads, the later ranges are empty and downloadPart returns at once.
            final int end = Math.min(fileSize, start + block) - 1;
            threads[i] = new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        downloadPart(start, end, listener);
                    } catch (Exception e) {
                        error[0] = e;
                    }
                }
            });
            threads[i].start();
        }
        // A failure is raised only after every range has finished or failed.
        for (Thread t : threads) {
            t.join();
        }
        if (error[0] != null) {
            throw error[0];
        }
        // Equals fileSize when every range was read in full; a stream that ends early leaves it
        // smaller without an error.
        return downloadSize;
    }

    private void downloadPart(int start, int end, PdfDownloadProgressListener listener) throws Exception {
        if (start > end) {
            return;
        }
        HttpURLConnection conn = (HttpURLConnection) new URL(downloadUrl).openConnection();
        conn.setConnectTimeout(5000);
        conn.setRequestProperty("Range", "bytes=" + start + "-" + end);
        InputStream in = conn.getInputStream();
        // 服务器不支持 Range 时返回整个文件: 跳到本段开头
        if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
            // A 200 stream starts at byte 0, so start bytes are skipped. skip may return fewer
            // than asked, hence the loop, which stops when it makes no progress.
            long skip = start;
            while (skip > 0) {
                long n = in.skip(skip);
                if (n <= 0) {
                    break;
                }
                skip -= n;
            }
        }
        // "rwd" writes each content update straight through to storage.
        RandomAccessFile raf = new RandomAccessFile(saveFile, "rwd");
        raf.seek(start);
        byte[] buffer = new byte[8192];
        int left = end - start + 1;
        int len;
        // left caps each read so the thread never writes past end into the next range.
        while (left > 0 && (len = in.read(buffer, 0, Math.min(buffer.length, left))) != -1) {
            raf.write(buffer, 0, len);
            left -= len;
            // Progress is reported after every buffer written.
            append(len, listener);
        }
        raf.close();
        in.close();
        conn.disconnect();
    }
}
