/*
 * Shares to WeChat, QQ or Sina Weibo through ShareSDK: each public method fills that platform's
 * ShareParams and hands it to share, which initializes the SDK, looks the platform up by name,
 * attaches the listener and starts the share. The outcome is reported asynchronously through the
 * listener, not by a return value.
 */
package com.jalmetec.lionKingteacher.utils;

import android.content.Context;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;

/**
 * 分享到微信、QQ、新浪微博，结果回调给listener
 */
public class ShareUtils {

    /** 微信网页分享：titleUrl是标题链接，url是网页地址 */
    public static void shareWeCHAT(Context context, String text, String title, String titleUrl, String url,
                                   String imageUrl, PlatformActionListener listener) {
        Wechat.ShareParams sp = new Wechat.ShareParams();
        // Only the WeChat path sets a share type; QQ and Weibo rely on the SDK's default for the
        // params given.
        sp.setShareType(Platform.SHARE_WEBPAGE);
        sp.setText(text);
        sp.setTitle(title);
        sp.setTitleUrl(titleUrl);
        sp.setUrl(url);
        sp.setImageUrl(imageUrl);
        share(context, Wechat.NAME, sp, listener);
    }

    /**
     * Argument order differs per method: here imageUrl comes before titleUrl, while shareWeiBo
     * takes url before title.
     */
    public static void shareQQ(Context context, String text, String title, String imageUrl, String titleUrl,
                               PlatformActionListener listener) {
        QQ.ShareParams sp = new QQ.ShareParams();
        sp.setText(text);
        sp.setTitle(title);
        sp.setImageUrl(imageUrl);
        sp.setTitleUrl(titleUrl);
        share(context, QQ.NAME, sp, listener);
    }

    public static void shareWeiBo(Context context, String text, String url, String title, String imageUrl,
                                  PlatformActionListener listener) {
        SinaWeibo.ShareParams sp = new SinaWeibo.ShareParams();
        sp.setText(text);
        sp.setUrl(url);
        sp.setTitle(title);
        sp.setImageUrl(imageUrl);
        share(context, SinaWeibo.NAME, sp, listener);
    }

    private static void share(Context context, String name, Platform.ShareParams sp, PlatformActionListener listener) {
        // initSDK runs on every share, so callers need no separate setup call first.
        ShareSDK.initSDK(context);
        Platform platform = ShareSDK.getPlatform(name);
        platform.setPlatformActionListener(listener);
        platform.share(sp);
    }
}
