// Stand-in for ShareSDK's ShareSDK (third-party sign-in and sharing, not served on Maven Central):
// knows the platforms the app names (SinaWeibo, QQ, Wechat); none of them signs anybody in or shares.
package cn.sharesdk.framework;

import android.content.Context;

import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;

public class ShareSDK {

    private static final Platform[] platforms = {new SinaWeibo(), new QQ(), new Wechat()};

    public static void initSDK(Context context) {
    }

    public static void initSDK(Context context, String appKey) {
    }

    public static Platform[] getPlatformList() {
        return platforms.clone();
    }

    public static Platform getPlatform(String name) {
        for (Platform platform : platforms) {
            if (platform.getName().equals(name)) {
                return platform;
            }
        }
        return null;
    }
}
