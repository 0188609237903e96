/*
 * Carries six WeChat Pay request parameters, all as Strings with the timestamp included; values
 * arrive only through JSON parsing, since there are no setters.
 */
package com.jalmetec.lionKingteacher.bean;

/**
 * 商城网页传来的微信支付参数 (JSON)
 */
public class WeiXinPayInfo {

    private String appid;
    private String partnerid;
    private String prepayid;
    private String noncestr;
    private String timestamp;
    private String sign;

    public String getAppid() {
        return appid;
    }

    public String getPartnerid() {
        return partnerid;
    }

    public String getPrepayid() {
        return prepayid;
    }

    public String getNoncestr() {
        return noncestr;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public String getSign() {
        return sign;
    }

    /**
     * Lists all six fields, sign included, each one quoted.
     */
    @Override
    public String toString() {
        return "WeiXinPayInfo{appid='" + appid + "', partnerid='" + partnerid + "', prepayid='" + prepayid
                + "', noncestr='" + noncestr + "', timestamp='" + timestamp + "', sign='" + sign + "'}";
    }
}
