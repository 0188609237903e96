// Stand-in for NIM UIKit's SessionCustomization (a source-only UI kit, not served on Maven Central):
// the extra buttons a chat screen shows; handed to NimUIKit.startChatting.
package com.netease.nim.uikit.session;

import android.content.Context;
import android.view.View;

import java.io.Serializable;
import java.util.ArrayList;

public class SessionCustomization implements Serializable {

    public ArrayList<OptionsButton> buttons;

    public abstract static class OptionsButton implements Serializable {

        public int iconId;

        public abstract void onClick(Context context, View view, String sessionId);
    }
}
