/*
 * Holds one selectable member row, built either from a NetEase IM TeamMember or from an
 * InterestFansInfo.Fans entry, with a first-character key and a selection flag that can be
 * toggled.
 */
package com.jalmetec.lionKingteacher.bean;

import com.netease.nimlib.sdk.team.model.TeamMember;

public class ManageTeamMemberInfo {
    private String tid;
    private String account; //账号
    private String teamNick;  //昵称
    private String headImg;
    private String firstChar;
    /**
     * Starts false for every constructor; only setSelecte changes it.
     */
    private boolean selecte = false;

    public ManageTeamMemberInfo(TeamMember teamMember) {
        tid = teamMember.getTid();
        account = teamMember.getAccount();
        teamNick = teamMember.getTeamNick();
        this.firstChar = firstChar;
    }

    /**
     * Copies tid, account and team nickname from the team member; headImg stays null until
     * setHeadImg is called.
     */
    public ManageTeamMemberInfo(TeamMember teamMember, String firstChar) {
        tid = teamMember.getTid();
        account = teamMember.getAccount();
        teamNick = teamMember.getTeamNick();
        this.firstChar = firstChar;
    }

    /**
     * Fans carry no team, so tid stays null here; concatenating with "" turns the accid into its
     * string form, so account is always a String.
     */
    public ManageTeamMemberInfo(InterestFansInfo.Fans fans, String firstChar) {
        this.account = fans.getAccid() + "";
        this.teamNick = fans.getNickname();
        this.headImg = fans.getImgpath();
        this.firstChar = firstChar;
    }

    public String getHeadImg() {
        return headImg;
    }

    public void setHeadImg(String headImg) {
        this.headImg = headImg;
    }

    public String getTid() {
        return tid;
    }

    public void setTid(String tid) {
        this.tid = tid;
    }

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public String getTeamNick() {
        return teamNick;
    }

    public void setTeamNick(String teamNick) {
        this.teamNick = teamNick;
    }

    public String getFirstChar() {
        return firstChar;
    }

    public void setFirstChar(String firstChar) {
        this.firstChar = firstChar;
    }

    public boolean isSelecte() {
        return selecte;
    }

    public void setSelecte(boolean selecte) {
        this.selecte = selecte;
    }
}
