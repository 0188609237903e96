/*
 * Holds eleven values about one student plus a list of Conmentinfo entries, each reached through a
 * plain setter and getter with no checks or conversions. The list is kept by the reference passed
 * to setConmentinfo and is null until set.
 */
package com.jalmetec.lionKingteacher.bean;

import java.util.List;

public class BrowseStudentDetailsBean {
    private String studentimgpath;
    private String accid;
    private String description;
    /**
     * audiotimelength and alltime are Strings, so any arithmetic on them needs parsing by the
     * caller; nothing here checks their format.
     */
    private String audiotimelength;
    private List<Conmentinfo> conmentinfo;
    /**
     * Stored separately from the list, so it is not derived from conmentinfo.size() and the two
     * values can differ.
     */
    private int countconment;
    /**
     * A double, so fractional values such as 4.5 are kept; an unset value reads as 0.0.
     */
    private double xingcount;
    private String introduce_audio;
    private String alltime;
    /**
     * countconcern and countphoto are ints that default to 0 and accept any value, including
     * negative ones, because the setters do not check them.
     */
    private int countconcern;
    private int countphoto;
    private String studentname;


    public void setStudentimgpath(String studentimgpath) {
        this.studentimgpath = studentimgpath;
    }

    public String getStudentimgpath() {
        return studentimgpath;
    }

    public void setAccid(String accid) {
        this.accid = accid;
    }

    public String getAccid() {
        return accid;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getDescription() {
        return description;
    }

    public void setAudiotimelength(String audiotimelength) {
        this.audiotimelength = audiotimelength;
    }

    public String getAudiotimelength() {
        return audiotimelength;
    }

    public void setConmentinfo(List<Conmentinfo> conmentinfo) {
        this.conmentinfo = conmentinfo;
    }

    public List<Conmentinfo> getConmentinfo() {
        return conmentinfo;
    }

    public void setCountconment(int countconment) {
        this.countconment = countconment;
    }

    public int getCountconment() {
        return countconment;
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

    public void setAlltime(String alltime) {
        this.alltime = alltime;
    }

    public String getAlltime() {
        return alltime;
    }

    public void setCountconcern(int countconcern) {
        this.countconcern = countconcern;
    }

    public int getCountconcern() {
        return countconcern;
    }

    public void setCountphoto(int countphoto) {
        this.countphoto = countphoto;
    }

    public int getCountphoto() {
        return countphoto;
    }

    public void setStudentname(String studentname) {
        this.studentname = studentname;
    }

    public String getStudentname() {
        return studentname;
    }

}
