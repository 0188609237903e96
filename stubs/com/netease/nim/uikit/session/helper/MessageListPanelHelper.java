// Stand-in for NIM UIKit's MessageListPanelHelper (a source-only UI kit, not served on Maven Central).
// It tells the kit's open chat panels to drop a session's messages; the kit's chat screens are not
// part of this build, so no panel is ever open to be told.
package com.netease.nim.uikit.session.helper;

public class MessageListPanelHelper {

    private static final MessageListPanelHelper instance = new MessageListPanelHelper();

    public static MessageListPanelHelper getInstance() {
        return instance;
    }

    public void notifyClearMessages(String account) {
    }
}
