/*
 * Keeps only the token from the upload-credential reply; the success flag has no field.
 */
package com.jalmetec.lionKingteacher.bean;

/**
 * 七牛上传凭证：{"success":true,"token":"..."}
 */
public class QcTokenInfo {
    private String token;

    public String getToken() {
        return token;
    }
}
