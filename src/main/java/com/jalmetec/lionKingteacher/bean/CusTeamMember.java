/*
 * Wraps a team member from the nimlib SDK in a mutable copy that also carries an OperType. The
 * first constructor takes each field of the SDK's TeamMember at call time, so later changes to
 * that TeamMember don't show here; the second builds an entry that holds only an OperType. Setters
 * change this copy and leave the SDK object alone.
 */
package com.jalmetec.lionKingteacher.bean;

import com.netease.nimlib.sdk.team.constant.TeamMemberType;
import com.netease.nimlib.sdk.team.model.TeamMember;

import java.util.Map;

public class CusTeamMember {

    private String tid;
    private String account;
    private TeamMemberType type;
    private String teamNick;
    private boolean inTeam;
    private Map<String, Object> extension;
    private boolean mute;
    private long joinTime;

    /**
     * NORMAL, ADD and SUB tag an entry; the class stores the tag but attaches no behavior to it.
     */
    public enum OperType {
        NORMAL, ADD, SUB
    }

    private OperType operType;

    /**
     * Copies eight fields from teamMember one by one; teamMember must be non-null, or the first
     * getter call throws NullPointerException.
     */
    public CusTeamMember(TeamMember teamMember, OperType operType) {
        this.tid = teamMember.getTid();
        this.account = teamMember.getAccount();
        this.type = teamMember.getType();
        this.teamNick = teamMember.getTeamNick();
        this.inTeam = teamMember.isInTeam();
        // Only the map reference returned by getExtension is kept, so whether edits to it reach
        // the SDK object depends on what that call returns.
        this.extension = teamMember.getExtension();
        this.mute = teamMember.isMute();
        this.joinTime = teamMember.getJoinTime();
        this.operType = operType;
    }

    /**
     * Every field but operType keeps its default: tid, account, type, teamNick and extension are
     * null, inTeam and mute are false, and joinTime is 0.
     */
    public CusTeamMember(OperType operType){
        this.operType=operType;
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

    public TeamMemberType getType() {
        return type;
    }

    public void setType(TeamMemberType type) {
        this.type = type;
    }

    public String getTeamNick() {
        return teamNick;
    }

    public void setTeamNick(String teamNick) {
        this.teamNick = teamNick;
    }

    public boolean isInTeam() {
        return inTeam;
    }

    public void setInTeam(boolean inTeam) {
        this.inTeam = inTeam;
    }

    public Map<String, Object> getExtension() {
        return extension;
    }

    public void setExtension(Map<String, Object> extension) {
        this.extension = extension;
    }

    public boolean isMute() {
        return mute;
    }

    public void setMute(boolean mute) {
        this.mute = mute;
    }

    public long getJoinTime() {
        return joinTime;
    }

    public void setJoinTime(long joinTime) {
        this.joinTime = joinTime;
    }

    public OperType getOperType() {
        return operType;
    }

    public void setOperType(OperType operType) {
        this.operType = operType;
    }
}
