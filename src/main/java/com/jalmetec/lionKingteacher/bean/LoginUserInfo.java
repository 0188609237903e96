/*
 * Holds the result of a login: account id, two tokens, a message, a code and a success flag,
 * whether the user is a famous teacher, a nested UserInfo, and the fan and follow counts. It
 * implements Serializable, so the whole object, user included, can be written with Java
 * serialization.
 */
package com.jalmetec.lionKingteacher.bean;

import java.io.Serializable;

public class LoginUserInfo implements Serializable {


    private String accid;
    private String token;
    private String yxtoken;
    private String resMessage;
    private String code;
    private boolean isFamousTeacher;
    /**
     * Java serialization writes user too, so writing throws NotSerializableException if user is
     * non-null and UserInfo is not Serializable.
     */
    private UserInfo user;
    private boolean success;
    private long fn;//粉丝数
    private long fd;//关注数

    public long getFd() {
        return fd;
    }

    public void setFd(long fd) {
        this.fd = fd;
    }

    public long getFn() {
        return fn;
    }

    public void setFn(long fn) {
        this.fn = fn;
    }

    public String getAccid() {
        return accid;
    }

    public void setAccid(String accid) {
        this.accid = accid;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setYxtoken(String yxtoken) {
        this.yxtoken = yxtoken;
    }

    public String getYxtoken() {
        return yxtoken;
    }

    public void setResMessage(String resMessage) {
        this.resMessage = resMessage;
    }

    public String getResMessage() {
        return resMessage;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getCode() {
        return code;
    }

    /**
     * setIsFamousTeacher/getIsFamousTeacher and setFamousTeacher/isFamousTeacher are two accessor
     * pairs over one field, so a value set through either pair reads back through both.
     */
    public void setIsFamousTeacher(boolean isFamousTeacher) {
        this.isFamousTeacher = isFamousTeacher;
    }

    public boolean getIsFamousTeacher() {
        return isFamousTeacher;
    }

    public boolean isFamousTeacher() {
        return isFamousTeacher;
    }

    public void setFamousTeacher(boolean famousTeacher) {
        isFamousTeacher = famousTeacher;
    }

    public UserInfo getUser() {
        return user;
    }

    public void setUser(UserInfo user) {
        this.user = user;
    }

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    /**
     * Returns the same field as isSuccess.
     */
    public boolean getSuccess() {
        return success;
    }

    /**
     * fn and fd are left out; only the other eight fields appear.
     */
    @Override
    public String toString() {
        return "LoginUserInfo{" +
                "accid='" + accid + '\'' +
                ", token='" + token + '\'' +
                ", yxtoken='" + yxtoken + '\'' +
                ", resMessage='" + resMessage + '\'' +
                ", code='" + code + '\'' +
                ", isFamousTeacher=" + isFamousTeacher +
                ", user=" + user +
                ", success=" + success +
                '}';
    }
}
