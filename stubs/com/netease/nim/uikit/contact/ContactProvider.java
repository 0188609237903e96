// Stand-in for NIM UIKit's ContactProvider (a source-only UI kit, not served on Maven Central):
// the app's source of friend data, handed to NimUIKit.init.
package com.netease.nim.uikit.contact;

import com.netease.nimlib.sdk.uinfo.UserInfoProvider;

import java.util.List;

public interface ContactProvider {

    List<UserInfoProvider.UserInfo> getUserInfoOfMyFriends();

    int getMyFriendsCount();

    String getUserDisplayName(String account);
}
