/*
 * Holds one comment entry as plain mutable data: each field is set and read only through its own
 * setter and getter, with no checks or conversion, so the instance keeps exactly the last value
 * given. Every String field starts as null until its setter runs.
 */
package com.jalmetec.lionKingteacher.bean;

public class TeacherHomeCommentBean{
    /**
     * Kept as a String, so no unit or numeric range is enforced here; any parsing to a number is
     * up to the reader.
     */
    private String audiotimelength;

    private String conmentcreatetime;
    private String conmentaudiourl;
    private String conmentcontent;
    private String conmentpictureurl;
    private String conmentnickname;
    private String conmentimgpath;

    public String getAudiotimelength() {
        return audiotimelength;
    }

    public void setAudiotimelength(String audiotimelength) {
        this.audiotimelength = audiotimelength;
    }

    public boolean isan() {
        return isan;
    }

    public void setIsan(boolean isan) {
        this.isan = isan;
    }

    /**
     * Declared after its accessors, which Java allows; with no initialiser the flag reads false
     * until setIsan runs.
     */
    private boolean isan;

    public void setConmentcreatetime(String conmentcreatetime) {
        this.conmentcreatetime = conmentcreatetime;
    }
    public String getConmentcreatetime() {
        return conmentcreatetime;
    }

    public void setConmentaudiourl(String conmentaudiourl) {
        this.conmentaudiourl = conmentaudiourl;
    }
    public String getConmentaudiourl() {
        return conmentaudiourl;
    }

    public void setConmentcontent(String conmentcontent) {
        this.conmentcontent = conmentcontent;
    }
    public String getConmentcontent() {
        return conmentcontent;
    }

    public void setConmentpictureurl(String conmentpictureurl) {
        this.conmentpictureurl = conmentpictureurl;
    }
    public String getConmentpictureurl() {
        return conmentpictureurl;
    }

    public void setConmentnickname(String conmentnickname) {
        this.conmentnickname = conmentnickname;
    }
    public String getConmentnickname() {
        return conmentnickname;
    }

    public void setConmentimgpath(String conmentimgpath) {
        this.conmentimgpath = conmentimgpath;
    }
    public String getConmentimgpath() {
        return conmentimgpath;
    }

    @Override
    public String toString() {
        // Only the six conment fields are printed; audiotimelength and isan are left out, so two
        // beans differing only in those produce the same text.
        return "TeacherHomeCommentBean{" +
                "conmentcreatetime='" + conmentcreatetime + '\'' +
                ", conmentaudiourl='" + conmentaudiourl + '\'' +
                ", conmentcontent='" + conmentcontent + '\'' +
                ", conmentpictureurl='" + conmentpictureurl + '\'' +
                ", conmentnickname='" + conmentnickname + '\'' +
                ", conmentimgpath='" + conmentimgpath + '\'' +
                '}';
    }
}
