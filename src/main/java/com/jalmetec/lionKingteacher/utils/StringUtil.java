/*
 * Converts between a file's bytes and a Base64 string: encoding reads the whole file into memory,
 * decoding writes to one fixed cache file.
 */
package com.jalmetec.lionKingteacher.utils;

import android.util.Base64;

import com.jalmetec.lionKingteacher.application.LionKingApplication;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 录音文件与Base64字符串互转
 */
public class StringUtil {

    /** 把文件内容编码成Base64字符串 */
    public static String encodeBase64File(String path) throws Exception {
        File file = new File(path);
        byte[] buffer = new byte[(int) file.length()];
        FileInputStream in = new FileInputStream(file);
        try {
            int off = 0;
            // read may return fewer bytes than asked, so it loops until the buffer is full or the
            // stream ends; a short read leaves trailing zero bytes.
            for (int n; off < buffer.length && (n = in.read(buffer, off, buffer.length - off)) > 0; ) {
                off += n;
            }
        } finally {
            in.close();
        }
        return Base64.encodeToString(buffer, Base64.DEFAULT);
    }

    /** 把Base64字符串还原成缓存目录里的一个文件，返回它的路径（失败返回null） */
    public static String decoderBase64File(String base64Code) {
        // Fixed file name: each call overwrites the previous decoded file.
        File file = new File(LionKingApplication.getMainContext().getCacheDir(), "voice_decoded.amr");
        try {
            FileOutputStream out = new FileOutputStream(file);
            try {
                // Malformed Base64 throws IllegalArgumentException, which the IOException catch
                // does not handle.
                out.write(Base64.decode(base64Code, Base64.DEFAULT));
            } finally {
                out.close();
            }
            return file.getAbsolutePath();
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }
}
