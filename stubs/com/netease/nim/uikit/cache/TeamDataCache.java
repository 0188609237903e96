// Stand-in for NIM UIKit's TeamDataCache (a source-only UI kit, not served on Maven Central):
// hands on to the NIM SDK's TeamService, which keeps the teams and members itself.
package com.netease.nim.uikit.cache;

import android.text.TextUtils;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.team.TeamService;
import com.netease.nimlib.sdk.team.model.Team;
import com.netease.nimlib.sdk.team.model.TeamMember;

public class TeamDataCache {

    private static final TeamDataCache instance = new TeamDataCache();

    public static TeamDataCache getInstance() {
        return instance;
    }

    public Team getTeamById(String teamId) {
        return NIMClient.getService(TeamService.class).queryTeamBlock(teamId);
    }

    public String getTeamNick(String teamId, String account) {
        TeamMember member = NIMClient.getService(TeamService.class).queryTeamMemberBlock(teamId, account);
        return member == null || TextUtils.isEmpty(member.getTeamNick()) ? null : member.getTeamNick();
    }

    // The member's nick in the team, else the user's display name.
    public String getTeamMemberDisplayName(String teamId, String account) {
        String nick = getTeamNick(teamId, account);
        return nick != null ? nick : NimUserInfoCache.getInstance().getUserDisplayName(account);
    }
}
