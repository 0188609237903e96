/*
 * Holds one course comment: author image path, nickname, user id and user type, text, picture and
 * audio URLs, audio length, creation time, and a local isan flag. Values are stored exactly as
 * set, with no parsing or checks, so Strings start null and ints start at 0.
 */
package com.jalmetec.lionKingteacher.bean;

public class CourseCommListBean {

    private String imgpath;
    private String nickname;
    private String content;
    private String picture_url;
    private String audio_url;
    private String create_time;
    /**
     * longtime is a bare int length that goes with audio_url; no unit is fixed here.
     */
    private int longtime;
    private int userid;
    /**
     * usertype is a bare int code with no constants defined in this class, so callers must agree
     * on its values.
     */
    private int usertype;

    /**
     * isan starts false on each new instance and changes only through setIsan.
     */
    private boolean isan=false;
    public int getUserid() {
        return userid;
    }

    public void setUserid(int userid) {
        this.userid = userid;
    }

    public int getUsertype() {
        return usertype;
    }

    public void setUsertype(int usertype) {
        this.usertype = usertype;
    }

    public int getLongtime() {
        return longtime;
    }

    public void setLongtime(int longtime) {
        this.longtime = longtime;
    }

    public String getCreate_time() {
        return create_time;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public boolean isan() {
        return isan;
    }

    public void setIsan(boolean isan) {
        this.isan = isan;
    }

    public void setImgpath(String imgpath) {
        this.imgpath = imgpath;
    }

    public String getImgpath() {
        return imgpath;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getNickname() {
        return nickname;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getContent() {
        return content;
    }

    public void setPicture_url(String picture_url) {
        this.picture_url = picture_url;
    }

    public String getPicture_url() {
        return picture_url;
    }

    public void setAudio_url(String audio_url) {
        this.audio_url = audio_url;
    }

    public String getAudio_url() {
        return audio_url;
    }

    /**
     * Every field, isan included, is printed in declaration order, so one call logs the whole
     * comment.
     */
    @Override
    public String toString() {
        return "CourseCommListBean{" +
                "imgpath='" + imgpath + '\'' +
                ", nickname='" + nickname + '\'' +
                ", content='" + content + '\'' +
                ", picture_url='" + picture_url + '\'' +
                ", audio_url='" + audio_url + '\'' +
                ", create_time='" + create_time + '\'' +
                ", longtime=" + longtime +
                ", userid=" + userid +
                ", usertype=" + usertype +
                ", isan=" + isan +
                '}';
    }
}
