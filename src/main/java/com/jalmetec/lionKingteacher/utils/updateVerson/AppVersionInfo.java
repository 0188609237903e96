/*
 * Plain holder for the server's update data, with getters only; every field, including the version
 * code, is a String, so comparing it with an int version needs parsing.
 */
package com.jalmetec.lionKingteacher.utils.updateVerson;

/**
 * 服务器返回的版本信息 (getVersion): 版本号, 版本名, 下载地址, 更新说明 (以 ";" 分隔)
 */
public class AppVersionInfo {
    private String versionCode;
    private String versionName;
    private String url;
    private String versionDescription;

    public String getVersionCode() {
        return versionCode;
    }

    public String getVerionName() {
        return versionName;
    }

    public String getUrl() {
        return url;
    }

    public String getVersionDescription() {
        return versionDescription;
    }
}
