/*
 * Holds one MyBlog value, an int code, a success flag, an int isFocus and a list of ReviewBean
 * values, with a toString that prints all five. The fields are public, so callers can write them
 * directly and bypass the setters.
 */
package com.jalmetec.lionKingteacher.bean;

import java.util.List;

/**
 * 电台详情
 */
public class BlogDetailInfo {
    public MyBlog podcastDetail;
    public int code;
    public boolean success;
    public int isFocus;
    public List<ReviewBean> contentList;

    public MyBlog getPodcastDetail() {
        return podcastDetail;
    }

    public void setPodcastDetail(MyBlog podcastDetail) {
        this.podcastDetail = podcastDetail;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public int isFocus() {
        return isFocus;
    }

    public void setFocus(int focus) {
        isFocus = focus;
    }

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    /**
     * The comment-list accessors read and write the field contentList, so both names refer to the
     * same list reference.
     */
    public List<ReviewBean> getCommentList() {
        return contentList;
    }

    public void setCommentList(List<ReviewBean> commentList) {
        this.contentList = commentList;
    }

    @Override
    public String toString() {
        // Builds the text from each field's own string form, so a null podcastDetail or
        // contentList prints as null.
        return "BlogDetailInfo{" +
                "podcastDetail=" + podcastDetail +
                ", code=" + code +
                ", success=" + success +
                ", isFocus=" + isFocus +
                ", contentList=" + contentList +
                '}';
    }
}
