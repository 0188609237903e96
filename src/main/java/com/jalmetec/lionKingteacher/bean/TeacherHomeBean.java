/*
 * Holds the data shown on a teacher's home page: counts, money and price figures, profile text, an
 * audio address, a status pair and two nested lists of group and comment entries. Each field has
 * one getter and one setter that store and return the value as given, with no checks or derived
 * values. Numbers default to 0, and Strings and lists default to null until set. toString writes
 * every field into one line, quoting Strings and printing the two lists through their own
 * toString.
 */
package com.jalmetec.lionKingteacher.bean;

import java.util.List;

/**
 *  教师首页bean
 */

public class TeacherHomeBean {

    private int countboke; // 博客数量
    private int countcourseaware; // 发布课程的数量
    private int studentnum; //培养的学生数量
    /**
     * lionkingmoney, price, audition_price and xingcount are doubles, so sums can carry binary
     * rounding error; for example, 0.1 + 0.2 gives 0.30000000000000004, so round or format before
     * display.
     */
    private double lionkingmoney; //学金
    private String labelname; //老师标签
    private int concern; //关注老师的用户数量
    private String introduce; //老师的自我介绍
    private String teacherimgpath;//老师自己的头像
    private String courseawaretitle;
    private int commentnum; //评论数量
    /**
     * Null until setGroupinfo is called, so callers must handle an absent list separately from an
     * empty one.
     */
    private List<TeacherHomeGroupBean> groupinfo;
    /**
     * A String that nothing here parses, so any arithmetic on it needs conversion by the caller.
     */
    private String allTime; //时间

    private double xingcount; // 获得的星级
    /**
     * Stored as given; nothing here checks that it is a usable address or that it is non-empty.
     */
    private String introduce_audio; //语音介绍的地址
    private int countphoto; //老师轮播图片的数量
    private String teachername; //老师的名字
    /**
     * status and userstatus are separate Strings. Compare either against a constant with equals,
     * since == tests identity and can fail for equal text.
     */
    private String status; //返回的老师的状态
    private String accid; //老师的云信ＩＤ
    private String country;
    /**
     * record and countphoto are counts held as ints with no lower bound enforced, so a negative
     * value is stored as given.
     */
    private int record; //老师录音的数量
    private double price;
    private String userstatus; //老师和用户的状态 老师：  TA(不用管)    用户:CONCERN(已经关注) FOCUS （未关注）
    private List<TeacherHomeCommentBean> conmentinfo; //评论的内容
    private String subjectname;//老师专业科目
    private String minpictureurl; //视频背景
    private double audition_price; //试听的价格

    public String getMinpictureurl() {
        return minpictureurl;
    }

    public void setMinpictureurl(String minpictureurl) {
        this.minpictureurl = minpictureurl;
    }

    public void setCountboke(int countboke) {
        this.countboke = countboke;
    }

    public int getCountboke() {
        return countboke;
    }

    public void setCountcourseaware(int countcourseaware) {
        this.countcourseaware = countcourseaware;
    }

    public int getCountcourseaware() {
        return countcourseaware;
    }

    public void setStudentnum(int studentnum) {
        this.studentnum = studentnum;
    }

    public int getStudentnum() {
        return studentnum;
    }

    public void setLionkingmoney(double lionkingmoney) {
        this.lionkingmoney = lionkingmoney;
    }

    public double getLionkingmoney() {
        return lionkingmoney;
    }

    public void setLabelname(String labelname) {
        this.labelname = labelname;
    }

    public String getLabelname() {
        return labelname;
    }

    public void setConcern(int concern) {
        this.concern = concern;
    }

    public int getConcern() {
        return concern;
    }

    public void setIntroduce(String introduce) {
        this.introduce = introduce;
    }

    public String getIntroduce() {
        return introduce;
    }

    public void setTeacherimgpath(String teacherimgpath) {
        this.teacherimgpath = teacherimgpath;
    }

    public String getTeacherimgpath() {
        return teacherimgpath;
    }

    public void setCourseawaretitle(String courseawaretitle) {
        this.courseawaretitle = courseawaretitle;
    }

    public String getCourseawaretitle() {
        return courseawaretitle;
    }

    public void setCommentnum(int commentnum) {
        this.commentnum = commentnum;
    }

    public int getCommentnum() {
        return commentnum;
    }

    public void setGroupinfo(List<TeacherHomeGroupBean> groupinfo) {
        this.groupinfo = groupinfo;
    }

    /**
     * Returns the held list itself, not a copy, so changes made through the returned reference
     * alter this bean.
     */
    public List<TeacherHomeGroupBean> getGroupinfo() {
        return groupinfo;
    }

    public void setAllTime(String allTime) {
        this.allTime = allTime;
    }

    public String getAllTime() {
        return allTime;
    }

    public void setXingcount(double xingcount) {
        this.xingcount = xingcount;
    }

    public double getXingcount() {
        return xingcount;
    }

    public void setIntroduce_audio(String introduce_audio) {
        this.introduce_audio = introduce_audio;
    }

    public String getIntroduce_audio() {
        return introduce_audio;
    }

    public void setCountphoto(int countphoto) {
        this.countphoto = countphoto;
    }

    public int getCountphoto() {
        return countphoto;
    }

    public void setTeachername(String teachername) {
        this.teachername = teachername;
    }

    public String getTeachername() {
        return teachername;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getStatus() {
        return status;
    }

    public void setAccid(String accid) {
        this.accid = accid;
    }

    public String getAccid() {
        return accid;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public String getCountry() {
        return country;
    }

    public void setRecord(int record) {
        this.record = record;
    }

    public int getRecord() {
        return record;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public double getPrice() {
        return price;
    }

    public void setUserstatus(String userstatus) {
        this.userstatus = userstatus;
    }

    public String getUserstatus() {
        return userstatus;
    }

    /**
     * Replaces the reference wholesale; the earlier list is neither merged nor copied.
     */
    public void setConmentinfo(List<TeacherHomeCommentBean> conmentinfo) {
        this.conmentinfo = conmentinfo;
    }

    public List<TeacherHomeCommentBean> getConmentinfo() {
        return conmentinfo;
    }

    public void setSubjectname(String subjectname) {
        this.subjectname = subjectname;
    }

    public String getSubjectname() {
        return subjectname;
    }

    public void setAudition_price(double audition_price) {
        this.audition_price = audition_price;
    }

    public double getAudition_price() {
        return audition_price;
    }

    /**
     * Writes all twenty-six fields in declaration order. Strings are wrapped in single quotes, so
     * a null String prints as 'null'. The two lists print through their own toString, or as null
     * when unset, so a long comment list makes this text long.
     */
    @Override
    public String toString() {
        return "TeacherHomeBean{" +
                "countboke=" + countboke +
                ", countcourseaware=" + countcourseaware +
                ", studentnum=" + studentnum +
                ", lionkingmoney=" + lionkingmoney +
                ", labelname='" + labelname + '\'' +
                ", concern=" + concern +
                ", introduce='" + introduce + '\'' +
                ", teacherimgpath='" + teacherimgpath + '\'' +
                ", courseawaretitle='" + courseawaretitle + '\'' +
                ", commentnum=" + commentnum +
                ", groupinfo=" + groupinfo +
                ", allTime='" + allTime + '\'' +
                ", xingcount=" + xingcount +
                ", introduce_audio='" + introduce_audio + '\'' +
                ", countphoto=" + countphoto +
                ", teachername='" + teachername + '\'' +
                ", status='" + status + '\'' +
                ", accid='" + accid + '\'' +
                ", country='" + country + '\'' +
                ", record=" + record +
                ", price=" + price +
                ", userstatus='" + userstatus + '\'' +
                ", conmentinfo=" + conmentinfo +
                ", subjectname='" + subjectname + '\'' +
                ", minpictureurl='" + minpictureurl + '\'' +
                ", audition_price=" + audition_price +
                '}';
    }
}
