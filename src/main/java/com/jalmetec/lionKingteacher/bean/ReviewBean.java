/*
 * Holds one comment on a broadcast lesson: who wrote it, its text or audio, and when; isplay is
 * the only field that can change after parsing.
 */
package com.jalmetec.lionKingteacher.bean;

/**
 * 播课的一条评论：文字评论有 content，语音评论有 audio_url 和 audioLength（秒）
 */
public class ReviewBean {
    private int userid;
    /** 1 老师，2 学生 */
    private int usertype;
    private String nickname;
    private String imgpath;
    private String content;
    private String audio_url;
    private int audioLength;
    private String createTime;
    /** 是否正在播放，只在本地使用 */
    public boolean isplay;

    public int getUserid() {
        return userid;
    }

    public int getUsertype() {
        return usertype;
    }

    public String getNickname() {
        return nickname;
    }

    public String getImgpath() {
        return imgpath;
    }

    public String getContent() {
        return content;
    }

    public String getAudio_url() {
        return audio_url;
    }

    public int getAudioLength() {
        return audioLength;
    }

    public String getCreateTime() {
        return createTime;
    }

    public boolean isplay() {
        return isplay;
    }

    public void setIsplay(boolean isplay) {
        this.isplay = isplay;
    }

    /**
     * Leaves out usertype, imgpath, audioLength and isplay.
     */
    @Override
    public String toString() {
        return "ReviewBean{userid=" + userid + ", nickname='" + nickname + "', content='" + content
                + "', audio_url='" + audio_url + "', createTime='" + createTime + "'}";
    }
}
