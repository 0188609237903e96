/*
 * Holds a user's profile as ten String fields, each with a getter and setter named after the
 * field, underscores included (getIntroduce_audio, getAudio_time_length). No field is parsed or
 * checked, and any field that is never set stays null.
 */
package com.jalmetec.lionKingteacher.activity.mine.bean;

/**
 * 个人资料 (findstu 的返回)
 */
public class MineStudentDetailInfoBean {

    private String imgpath;
    private String nickname;
    private String sex;
    /**
     * birthday is kept as raw text, so any date parsing or age calculation happens outside this
     * bean.
     */
    private String birthday;
    /**
     * province, city and citys are three independent strings, and nothing here keeps them
     * consistent with each other.
     */
    private String province;
    private String city;
    private String citys;
    private String description;
    /**
     * The audio address and its length are stored separately, and the length is a String, so it
     * must be parsed before it can be used as a number.
     */
    private String introduce_audio;
    private String audio_time_length;

    public String getImgpath() {
        return imgpath;
    }

    public void setImgpath(String imgpath) {
        this.imgpath = imgpath;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getCitys() {
        return citys;
    }

    public void setCitys(String citys) {
        this.citys = citys;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getIntroduce_audio() {
        return introduce_audio;
    }

    public void setIntroduce_audio(String introduce_audio) {
        this.introduce_audio = introduce_audio;
    }

    public String getAudio_time_length() {
        return audio_time_length;
    }

    public void setAudio_time_length(String audio_time_length) {
        this.audio_time_length = audio_time_length;
    }
}
