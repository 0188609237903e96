/*
 * Holds one row of a recent-conversation list: an id, display name, last message text, send time
 * as text, a type code and an unread counter. It can be built empty, from a messaging SDK
 * RecentContact, or from explicit values. setMsgInfo later overwrites most fields from another
 * instance.
 */
package com.jalmetec.lionKingteacher.bean;

import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.RecentContact;

public class RecentMsgInfo {
    /**
     * Unlike the other Strings it has no "" default, so it is null unless the six-argument
     * constructor or setYxGroupId sets it.
     */
    private String yxGroupId;
    private String yunXinID = "";   // 若是个人，就是对方的yunid,若为群组，就是群组id
    private String nickName = "";
    private String lastMsg = "";
    private int msgType;
    private String sendDate = "";
    private String targetGroupId = "";
    private String headPhotoPath = "";

    private int unReadMsgCount = 0;
    private SessionTypeEnum sessionType;

    public RecentMsgInfo(){

    }

    /**
     * Copies id, sender nickname, content, time and session type from the contact, and fixes
     * msgType to 3. Concatenating with "" turns the time into its decimal text, so a time of 1500
     * is stored as "1500". yxGroupId stays null and unReadMsgCount stays 0, so the unread count
     * must be set separately.
     */
    public RecentMsgInfo(RecentContact recentContact){
        this.yunXinID = recentContact.getContactId();
        this.nickName = recentContact.getFromNick();
        this.lastMsg = recentContact.getContent();
        this.sendDate = recentContact.getTime() + "";
        this.sessionType = recentContact.getSessionType();
        this.msgType = 3;   // 聊天
    }

    /**
     * Leaves sessionType null and targetGroupId and headPhotoPath at "". A null argument replaces
     * the "" default of its field with null.
     */
    public RecentMsgInfo(String yxGroupId, String lastMsg, int msgType, String nickName, String sendDate, String yunXinID) {
        this.yxGroupId = yxGroupId;
        this.lastMsg = lastMsg;
        this.msgType = msgType;
        this.nickName = nickName;
        this.sendDate = sendDate;
        this.yunXinID = yunXinID;
    }

    public String getLastMsg() {
        return lastMsg;
    }

    public void setLastMsg(String lastMsg) {
        this.lastMsg = lastMsg;
    }

    public int getMsgType() {
        return msgType;
    }

    public void setMsgType(int msgType) {
        this.msgType = msgType;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getSendDate() {
        return sendDate;
    }

    public void setSendDate(String sendDate) {
        this.sendDate = sendDate;
    }

    public String getYunXinID() {
        return yunXinID;
    }

    public void setYunXinID(String yunXinID) {
        this.yunXinID = yunXinID;
    }

    public String getTargetGroupId() {
        return targetGroupId;
    }

    public void setTargetGroupId(String targetGroupId) {
        this.targetGroupId = targetGroupId;
    }

    public String getYxGroupId() {
        return yxGroupId;
    }

    public void setYxGroupId(String yxGroupId) {
        this.yxGroupId = yxGroupId;
    }

    public String getHeadPhotoPath() {
        return headPhotoPath;
    }

    public void setHeadPhotoPath(String headPhotoPath) {
        this.headPhotoPath = headPhotoPath;
    }


    /**
     * Copies eight fields from msgInfo but not yxGroupId or sessionType, which keep this object's
     * own values; a null msgInfo throws NullPointerException.
     */
    public void setMsgInfo(RecentMsgInfo msgInfo) {
        this.msgType = msgInfo.getMsgType();
        this.yunXinID = msgInfo.getYunXinID();
        this.nickName = msgInfo.getNickName();
        this.lastMsg = msgInfo.getLastMsg();
        this.sendDate = msgInfo.getSendDate();
        this.targetGroupId = msgInfo.getTargetGroupId();
        this.headPhotoPath = msgInfo.getHeadPhotoPath();
        this.unReadMsgCount = msgInfo.getUnReadMsgCount();
    }

    public int getUnReadMsgCount() {
        return unReadMsgCount;
    }

    public void setUnReadMsgCount(int unReadMsgCount) {
        this.unReadMsgCount = unReadMsgCount;
    }

    public SessionTypeEnum getSessionType() {
        return sessionType;
    }

    public void setSessionType(SessionTypeEnum sessionType) {
        this.sessionType = sessionType;
    }

}
