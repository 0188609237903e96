/*
 * All fields are read-only except the local isplay flag and commentNum, which is public.
 */
package com.jalmetec.lionKingteacher.bean;

import java.io.Serializable;

/**
 * 一条播课（列表项和详情），由 Gson 从播课列表和详情的返回中解析，也作为 "myBlog"/"blog" 传给详情和分享页
 */
public class MyBlog implements Serializable {
    private int id;
    /** 作者的用户 id，打开作者主页时用 */
    private String userId;
    /**
     * creatorId is an int while userId is a string; the class does not tie the two together.
     */
    private int creatorId;
    private String title;
    /** 简介 */
    private String profile;
    /** 图片地址，多张时以逗号分隔 */
    private String imgUrl;
    private String audioUrl;
    /** 音频时长（秒） */
    private int audioLength;
    private int clickNum;
    /**
     * Public while the other fields are private, so other code can change the comment count
     * directly without a setter.
     */
    public int commentNum;
    private String createTime;
    /** 作者头像 */
    private String imgpath;
    private String nickname;
    /** 标签，逗号分隔 */
    private String labelname;
    /** 主标签 */
    private String zhulabelname;
    /** 列表中是否正在播放，只在本地使用 */
    private boolean isplay;

    public int getId() {
        return id;
    }

    public String getUserId() {
        return userId;
    }

    public int getCreatorId() {
        return creatorId;
    }

    public String getTitle() {
        return title;
    }

    public String getProfile() {
        return profile;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public String getAudioUrl() {
        return audioUrl;
    }

    public int getAudioLength() {
        return audioLength;
    }

    public int getClickNum() {
        return clickNum;
    }

    public int getCommentNum() {
        return commentNum;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getImgpath() {
        return imgpath;
    }

    public String getNickname() {
        return nickname;
    }

    public String getLabelname() {
        return labelname;
    }

    public String getZhulabelname() {
        return zhulabelname;
    }

    public boolean getIsplay() {
        return isplay;
    }

    /**
     * The flag is an ordinary field, so it is written along with the rest when the object is
     * serialized, and a copy read back elsewhere keeps the sender's play state.
     */
    public void setIsplay(boolean isplay) {
        this.isplay = isplay;
    }

    @Override
    public String toString() {
        // Prints only id, user, title, media urls, creation time and isplay, leaving out profile,
        // counters, labels and author fields.
        return "MyBlog{id=" + id + ", userId='" + userId + "', title='" + title + "', audioUrl='" + audioUrl
                + "', imgUrl='" + imgUrl + "', createTime='" + createTime + "', isplay=" + isplay + '}';
    }
}
