// Stand-in for the NetEase live-push SDK's lsMessageHandler (camera live push, not served on
// Maven Central): receives the capture's events by number (see lsMediaCapture).
package com.netease.LSMediaCapture;

public interface lsMessageHandler {

    void handleMessage(int msgId, Object object);
}
