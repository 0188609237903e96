// Stand-in for NIM UIKit's UserInfoHelper (a source-only UI kit, not served on Maven Central):
// session titles from the app's ContactProvider (given to NimUIKit.init) and the team cache.
package com.netease.nim.uikit.uinfo;

import com.netease.nim.uikit.NimUIKit;
import com.netease.nim.uikit.cache.TeamDataCache;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.team.model.Team;

public class UserInfoHelper {

    // A person's display name for P2P, the team's name for a team; the id itself when unknown.
    public static String getUserTitleName(String id, SessionTypeEnum sessionType) {
        if (sessionType == SessionTypeEnum.P2P) {
            return NimUIKit.getContactProvider() != null ? NimUIKit.getContactProvider().getUserDisplayName(id) : id;
        } else if (sessionType == SessionTypeEnum.Team) {
            Team team = TeamDataCache.getInstance().getTeamById(id);
            return team != null ? team.getName() : id;
        }
        return id;
    }

    public static void registerObserver(UserInfoObservable.UserInfoObserver observer) {
        UserInfoObservable.register(observer);
    }

    public static void unregisterObserver(UserInfoObservable.UserInfoObserver observer) {
        UserInfoObservable.unregister(observer);
    }
}
