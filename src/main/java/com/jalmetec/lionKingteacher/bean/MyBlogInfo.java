/*
 * Wraps one page of blog content: page details, the list of entries, a message, a numeric code and
 * a success flag. The fields are public and also have accessors, so writes through either path
 * change the same state.
 */
package com.jalmetec.lionKingteacher.bean;

import java.util.List;

public class MyBlogInfo {
    public MyBlogPage pageInfo;
    public List<MyBlog> contentList;
    public String resMessage;
    /**
     * code is an int here, unlike the String code in NewStudentInfo, so it is compared as a
     * number.
     */
    public int code;
    public boolean success;

    public MyBlogPage getPageInfo() {
        return pageInfo;
    }

    public void setPageInfo(MyBlogPage pageInfo) {
        this.pageInfo = pageInfo;
    }

    public List<MyBlog> getContentList() {
        return contentList;
    }

    public void setContentList(List<MyBlog> contentList) {
        this.contentList = contentList;
    }

    public String getResMessage() {
        return resMessage;
    }

    public void setResMessage(String resMessage) {
        this.resMessage = resMessage;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    /**
     * pageInfo and contentList print through their own toString, and a null field prints as
     * "null".
     */
    @Override
    public String toString() {
        return "MyBlogInfo{" +
                "pageInfo=" + pageInfo +
                ", contentList=" + contentList +
                ", resMessage='" + resMessage + '\'' +
                ", code=" + code +
                ", success=" + success +
                '}';
    }
}
