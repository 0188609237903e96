/*
 * Holds teacher home-page data: profile strings, several counters, two long values and a status
 * code, each with its own getter and setter. No field is derived from another, and every value is
 * stored and returned exactly as set. Ints and longs read 0 and Strings read null until assigned.
 * toString builds a one-line text dump of most fields.
 */
package com.jalmetec.lionKingteacher.bean;

/**
 *  老师的首页获取数据后转换的ＢＥＡＮ
 *  ｛ＵＳＥＲ信息｝
 */

public class TeacherHome {

    private String country;
    private String imgpath;
    private String labelname;
    private String province;
    private String nickname;
    private int  countxingqu; //兴趣组
    private int countfocus;//关注
    private int count;
    private int countcourse;//课程
    private int countboke;//头条的数量
    /**
     * examinesta and allTime are free-form Strings and nothing here parses them, so a caller must
     * convert allTime before any time arithmetic.
     */
    private String examinesta;
    private String allTime;
    /**
     * An int status code kept apart from the String examinesta; no allowed values are defined
     * here.
     */
    private int STATUS;
    private int studentnum;
    /**
     * tn and td are longs, so values beyond the int range, such as 3000000000, fit without
     * overflow.
     */
    private long  tn;
    private long td;
    private int commentnum;

    public long getTd() {
        return td;
    }

    public void setTd(long td) {
        this.td = td;
    }

    public long getTn() {
        return tn;
    }

    public void setTn(long tn) {
        this.tn = tn;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public int getCountfocus() {
        return countfocus;
    }

    public void setCountfocus(int countfocus) {
        this.countfocus = countfocus;
    }

    public String getImgpath() {
        return imgpath;
    }

    public void setImgpath(String imgpath) {
        this.imgpath = imgpath;
    }

    public String getLabelname() {
        return labelname;
    }

    public void setLabelname(String labelname) {
        this.labelname = labelname;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getAllTime() {
        return allTime;
    }

    public void setAllTime(String allTime) {
        this.allTime = allTime;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public int getCountcourse() {
        return countcourse;
    }

    public void setCountcourse(int countcourse) {
        this.countcourse = countcourse;
    }

    public int getCountboke() {
        return countboke;
    }

    public void setCountboke(int countboke) {
        this.countboke = countboke;
    }

    public String getExaminesta() {
        return examinesta;
    }

    public void setExaminesta(String examinesta) {
        this.examinesta = examinesta;
    }

    public int getSTATUS() {
        return STATUS;
    }

    public void setSTATUS(int STATUS) {
        this.STATUS = STATUS;
    }

    public int getCountxingqu() {
        return countxingqu;
    }

    public void setCountxingqu(int countxingqu) {
        this.countxingqu = countxingqu;
    }

    public int getStudentnum() {
        return studentnum;
    }

    public void setStudentnum(int studentnum) {
        this.studentnum = studentnum;
    }

    public int getCommentnum() {
        return commentnum;
    }

    public void setCommentnum(int commentnum) {
        this.commentnum = commentnum;
    }

    /**
     * Covers fifteen of the seventeen fields and leaves out tn and td, so those two never appear
     * in this text. countfocus is printed inside single quotes like the Strings, giving
     * countfocus='5'. examinesta and allTime are printed without quotes, so a null there shows as
     * null and text as bare words.
     */
    @Override
    public String toString() {
        return "TeacherHome{" +
                "country='" + country + '\'' +
                ", countfocus='" + countfocus + '\'' +
                ", imgpath='" + imgpath + '\'' +
                ", count=" + count +
                ", countcourse=" + countcourse +
                ", labelname='" + labelname + '\'' +
                ", countboke=" + countboke +
                ", examinesta=" + examinesta +
                ", allTime=" + allTime +
                ", STATUS=" + STATUS +
                ", province='" + province + '\'' +
                ", nickname='" + nickname + '\'' +
                ", countxingqu=" + countxingqu +
                ", studentnum=" + studentnum +
                ", commentnum=" + commentnum +
                '}';
    }
}
