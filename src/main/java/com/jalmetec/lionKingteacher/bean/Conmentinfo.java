/*
 * Plain holder for one comment: the commenter's nickname, image path and user id, the text, an
 * audio URL with its length, a picture URL and the creation time. It has only accessors with no
 * checks, so each String starts null and each int starts at 0 until set.
 */
package com.jalmetec.lionKingteacher.bean;

public class Conmentinfo {
    private String conmentnickname;///昵称
    private String conmentimgpath;
    private int userid;
    public void setConmentimgpath (String conmentimgpath){
        this.conmentimgpath = conmentimgpath;
    }
    public String getConmentimgpath (){
        return conmentimgpath;
    }
    public void setUserid (int userid){
        this.userid = userid;
    }
    public int getUserid (){
        return userid;
    }
    /**
     * The audio length is a bare int; this class fixes no unit for it, so callers must agree on
     * one.
     */
    private int conmentaudiotimelength;
    public void setConmentaudiotimelength (int conmentaudiotimelength){
        this.conmentaudiotimelength = conmentaudiotimelength;
    }
    public int getConmentaudiotimelength (){
        return conmentaudiotimelength;
    }
    private String conmentcontent;
    public void setConmentcontent (String conmentcontent){
        this.conmentcontent = conmentcontent;
    }
    public String getConmentcontent (){
        return conmentcontent;
    }
    private String conmentaudiourl;
    public void setConmentaudiourl (String conmentaudiourl){
        this.conmentaudiourl = conmentaudiourl;
    }
    public String getConmentaudiourl (){
        return conmentaudiourl;
    }
    private String conmentpictureurl;
    public void setConmentnickname (String conmentnickname){
        this.conmentnickname = conmentnickname;
    }
    public String getConmentnickname (){
        return conmentnickname;
    }
    public void setConmentpictureurl (String conmentpictureurl){
        this.conmentpictureurl = conmentpictureurl;
    }
    public String getConmentpictureurl (){
        return conmentpictureurl;
    }
    /**
     * The creation time stays a String exactly as set; nothing here parses or validates it.
     */
    private String conmentcreatetime;
    public void setConmentcreatetime (String conmentcreatetime){
        this.conmentcreatetime = conmentcreatetime;
    }
    public String getConmentcreatetime (){
        return conmentcreatetime;
    }
}
