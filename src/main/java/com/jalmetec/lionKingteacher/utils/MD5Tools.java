/*
 * Computes the MD5 of bytes or of a UTF-8 string and returns it as 32 hex characters; either
 * method returns null when the digest or the encoding fails.
 */
package com.jalmetec.lionKingteacher.utils;

import java.security.MessageDigest;

/**
 * MD5 摘要, 以小写十六进制字符串返回
 */
public class MD5Tools {

    public static String getMessageDigest(byte[] buffer) {
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            byte[] digest = md.digest(buffer);
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                // & 0xff turns the signed byte into 0–255, so -1 prints "ff".
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            return null;
        }
    }

    public static String md5sum(String text) {
        try {
            return getMessageDigest(text.getBytes("UTF-8"));
        } catch (Exception e) {
            // A null text also ends up here and returns null.
            return null;
        }
    }
}
