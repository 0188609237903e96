/*
 * Holds one student entry: an int id, an int status, and nickname and image-path strings, each
 * with a getter and setter.
 */
package com.jalmetec.lionKingteacher.activity.mine.bean;

/**
 * 我的学生 (findmystudent 的 studentList 项)
 */
public class MineMyFansBean {

    /**
     * Both int fields default to 0 when never set, so a 0 id or status can't be told apart from a
     * missing value.
     */
    private int studentid;
    private String nickname;
    private String imgpath;
    private int status;

    public int getStudentid() {
        return studentid;
    }

    public void setStudentid(int studentid) {
        this.studentid = studentid;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getImgpath() {
        return imgpath;
    }

    public void setImgpath(String imgpath) {
        this.imgpath = imgpath;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
