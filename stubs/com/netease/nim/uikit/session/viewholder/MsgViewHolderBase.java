// Stand-in for NIM UIKit's MsgViewHolderBase (a source-only UI kit, not served on Maven Central):
// the base of a chat-list item for one kind of message attachment (see NimUIKit.registerMsgItemViewHolder).
package com.netease.nim.uikit.session.viewholder;

import android.content.Context;
import android.view.View;

import com.netease.nimlib.sdk.msg.model.IMMessage;

public abstract class MsgViewHolderBase {

    protected Context context;
    protected View view;
    protected IMMessage message;

    public MsgViewHolderBase() {
    }

    protected abstract int getContentResId();

    protected abstract void inflateContentView();

    protected abstract void bindContentView();
}
