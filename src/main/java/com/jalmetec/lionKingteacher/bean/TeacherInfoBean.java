/*
 * Profile of the person being commented on: nickname, image path, sex code, country and province,
 * all read-only through getters after parsing.
 */
package com.jalmetec.lionKingteacher.bean;

/**
 * 被评论者的资料 (usercomment 返回的 list 元素)
 */
public class TeacherInfoBean {
    private String nickname;
    private String imgpath;
    private int sex; // 1 男, 2 女
    private String country;
    private String province;

    public String getNickname() {
        return nickname;
    }

    public String getImgpath() {
        return imgpath;
    }

    public int getSex() {
        return sex;
    }

    public String getCountry() {
        return country;
    }

    public String getProvince() {
        return province;
    }
}
