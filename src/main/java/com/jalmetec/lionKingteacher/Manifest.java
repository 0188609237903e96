/*
 * Holds the app's custom permission name as a constant for reuse.
 */
package com.jalmetec.lionKingteacher;

//申明自定义权限  用于接收消息
public final class Manifest {
    public static final class permission {
        public static final String RECEIVE_MSG = "com.jalmetec.lionKingteacher.permission.RECEIVE_MSG";
    }
}
