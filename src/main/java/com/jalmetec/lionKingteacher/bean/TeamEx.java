/*
 * Immutable pair of a NetEase Yunxin team and its unread message count; both fields are final, so
 * a new instance is needed to reflect a new count.
 */
package com.jalmetec.lionKingteacher.bean;

import com.netease.nimlib.sdk.team.model.Team;

/**
 * 兴趣组: 云信群和它的未读消息数
 */
public class TeamEx {
    private final Team team;
    private final int unReadNum;

    public TeamEx(Team team, int unReadNum) {
        this.team = team;
        this.unReadNum = unReadNum;
    }

    public Team getTeam() {
        return team;
    }

    public int getUnReadNum() {
        return unReadNum;
    }
}
