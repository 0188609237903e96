/*
 * Shared constants for custom notifications: int codes 1 to 4 for the invitation and gift types,
 * broadcast action strings for gift and new-message events, and string keys for the values carried
 * with them.
 */
package com.jalmetec.lionKingteacher.bean;

public class CustomNotifyType {
    //视频
    public static final int XQZ_INVITE = 1;//学青主邀请
    public static final int DJT_INVITE = 2;//电金堂邀请
    public static final int MSJT_INVITE = 3;//名人讲堂邀请（学生进入聊天室的）
    //礼物
    public static final int SEND_FLOWER = 4;//发送花朵
    /**
     * Broadcast actions match as exact strings, letter case included, so sender and receiver
     * should both use the constant rather than a retyped copy.
     */
    public static final String GIFT_BROCAST="com.jalmetec.lionKingTeacher.gift";//发送礼物广播

    //新消息提示广播
    public static final String NEW_MSG_COME_BROCAST = "com.jalmetec.lionKing.new";
    //新消息内容
    public static final String NEW_RESOURCE_TYPE = "resource_type";
    public static final String NEW_RESOURCE_PATH = "resource_path";

    public static final String ID="id";
    public static final String NICKNAME="nickname";

    public static final String HEAD_PHOTO_PATH = "head_photo_path";

    public static final String YX_USER_ID="yx_user_id";
    public static final String YX_TEAM_ID="yx_teamId";


    public static final String GROUP_NAME = "group_name";

    public static final String GROUP_ID = "group_id";
}
