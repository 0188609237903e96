// Stand-in for NIM UIKit's HeadImageView (a source-only UI kit, not served on Maven Central):
// an ImageView showing a NIM user's avatar, loaded from the avatar URL the NIM SDK holds, else the
// default icon of the app's UserInfoProvider (given to NimUIKit.init).
package com.netease.nim.uikit.common.ui.imageview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.netease.nim.uikit.NimUIKit;
import com.netease.nim.uikit.cache.NimUserInfoCache;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;

public class HeadImageView extends ImageView {

    public HeadImageView(Context context) {
        super(context);
    }

    public HeadImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void loadBuddyAvatar(String account) {
        NimUserInfo user = NimUserInfoCache.getInstance().getUserInfo(account);
        if (user != null && user.getAvatar() != null && !user.getAvatar().isEmpty()) {
            Glide.with(getContext()).load(user.getAvatar()).into(this);
        } else if (NimUIKit.getUserInfoProvider() != null) {
            setImageResource(NimUIKit.getUserInfoProvider().getDefaultIconResId());
        }
    }
}
