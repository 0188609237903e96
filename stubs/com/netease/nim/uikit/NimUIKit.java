// Stand-in for NIM UIKit's NimUIKit (a source-only UI kit, not served on Maven Central).
// init() keeps the app's providers and sets up Universal Image Loader (as the kit's ImageLoaderKit does);
// registerMsgItemViewHolder() keeps nothing: the kit's chat list, which shows them, is not rebuilt here.
// The kit's chat screens are not rebuilt here: startChatting() only logs the request and opens nothing.
package com.netease.nim.uikit;

import android.content.Context;
import android.util.Log;

import com.netease.nim.uikit.contact.ContactProvider;
import com.netease.nim.uikit.session.SessionCustomization;
import com.netease.nim.uikit.session.viewholder.MsgViewHolderBase;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.uinfo.UserInfoProvider;

public final class NimUIKit {

    private static Context context;
    private static UserInfoProvider userInfoProvider;
    private static ContactProvider contactProvider;

    public static void init(Context context, UserInfoProvider userInfoProvider, ContactProvider contactProvider) {
        NimUIKit.context = context.getApplicationContext();
        NimUIKit.userInfoProvider = userInfoProvider;
        NimUIKit.contactProvider = contactProvider;
        // the kit's ImageLoaderKit sets up Universal Image Loader, which the app's screens use too
        if (!com.nostra13.universalimageloader.core.ImageLoader.getInstance().isInited()) {
            com.nostra13.universalimageloader.core.ImageLoader.getInstance().init(
                    com.nostra13.universalimageloader.core.ImageLoaderConfiguration.createDefault(NimUIKit.context));
        }
    }

    public static void registerMsgItemViewHolder(Class<? extends MsgAttachment> attach,
                                                 Class<? extends MsgViewHolderBase> viewHolder) {
    }

    public static void startChatting(Context context, String id, SessionTypeEnum sessionType,
                                     SessionCustomization customization) {
        Log.i("NimUIKit", "chat " + sessionType + " " + id + ": the kit's chat screen is not part of this build");
    }

    public static UserInfoProvider getUserInfoProvider() {
        return userInfoProvider;
    }

    public static ContactProvider getContactProvider() {
        return contactProvider;
    }
}
