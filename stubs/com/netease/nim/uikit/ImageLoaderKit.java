// Stand-in for NIM UIKit's ImageLoaderKit (a source-only UI kit, not served on Maven Central).
// No avatar image cache is kept here, so there is never a cached bitmap for a notification.
package com.netease.nim.uikit;

import android.graphics.Bitmap;

import com.netease.nimlib.sdk.uinfo.UserInfoProvider;

public class ImageLoaderKit {

    public static Bitmap getNotificationBitmapFromCache(UserInfoProvider.UserInfo userInfo) {
        return null;
    }
}
