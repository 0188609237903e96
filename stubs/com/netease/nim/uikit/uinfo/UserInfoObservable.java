// Stand-in for NIM UIKit's UserInfoObservable (a source-only UI kit, not served on Maven Central):
// the observers told when user info has been fetched (by NimUserInfoCache.getUserInfoFromRemote).
package com.netease.nim.uikit.uinfo;

import java.util.ArrayList;
import java.util.List;

public class UserInfoObservable {

    public interface UserInfoObserver {
        void onUserInfoChanged(List<String> accounts);
    }

    private static final List<UserInfoObserver> observers = new ArrayList<>();

    static void register(UserInfoObserver observer) {
        if (!observers.contains(observer)) {
            observers.add(observer);
        }
    }

    static void unregister(UserInfoObserver observer) {
        observers.remove(observer);
    }

    public static void notifyUserInfoChanged(List<String> accounts) {
        for (UserInfoObserver observer : new ArrayList<>(observers)) {
            observer.onUserInfoChanged(accounts);
        }
    }
}
