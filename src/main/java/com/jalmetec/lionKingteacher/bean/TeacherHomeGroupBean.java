/*
 * Carries a group's name, image string and member count as plain mutable data; setters store
 * values unchanged and getters return them, and toString prints all three.
 */
package com.jalmetec.lionKingteacher.bean;

public class TeacherHomeGroupBean {
    private String groupname;
    private String groupimg;
    /**
     * A primitive int, so an unset count reads as 0 rather than null.
     */
    private int member_num;

    public void setGroupname(String groupname) {
        this.groupname = groupname;
    }
    public String getGroupname() {
        return groupname;
    }

    public void setGroupimg(String groupimg) {
        this.groupimg = groupimg;
    }
    public String getGroupimg() {
        return groupimg;
    }

    public void setMember_num(int member_num) {
        this.member_num = member_num;
    }
    public int getMember_num() {
        return member_num;
    }

    @Override
    public String toString() {
        return "TeacherHomeGroupBean{" +
                "groupname='" + groupname + '\'' +
                ", groupimg='" + groupimg + '\'' +
                ", member_num=" + member_num +
                '}';
    }
}
