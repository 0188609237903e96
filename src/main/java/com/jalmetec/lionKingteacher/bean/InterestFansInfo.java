/*
 * Holds a fans-list response: page info, a message, a code, a success flag and a list of Fans.
 * Each Fans entry carries an account id, nickname, image path, token and a local selete flag.
 */
package com.jalmetec.lionKingteacher.bean;

import java.io.Serializable;
import java.util.List;

public class InterestFansInfo {

    private PageInfoEntity pageInfo;
    private String resMessage;
    private String code;
    private boolean success;
    private List<Fans> contentList;

    public void setPageInfo(PageInfoEntity pageInfo) {
        this.pageInfo = pageInfo;
    }

    public void setResMessage(String resMessage) {
        this.resMessage = resMessage;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public void setContentList(List<Fans> contentList) {
        this.contentList = contentList;
    }

    public PageInfoEntity getPageInfo() {
        return pageInfo;
    }

    public String getResMessage() {
        return resMessage;
    }

    public String getCode() {
        return code;
    }

    /**
     * success is read through getSuccess; there is no isSuccess accessor in this class.
     */
    public boolean getSuccess() {
        return success;
    }

    public List<Fans> getContentList() {
        return contentList;
    }

    /**
     * Fans is Serializable on its own, so single entries or lists of them can be written with Java
     * serialization; the enclosing InterestFansInfo is not. Being static, a Fans needs no
     * enclosing instance.
     */
    public static class Fans implements Serializable {

        private String accid;
        private String nickname;
        private String imgpath;
        private String token;

        /**
         * selete starts true, so every new entry has it set until setSelete(false) is called.
         */
        private boolean selete = true;

        public boolean isSelete() {
            return selete;
        }

        public void setSelete(boolean selete) {
            this.selete = selete;
        }

        public void setAccid(String accid) {
            this.accid = accid;
        }

        public void setToken(String token) {
            this.token = token;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public void setImgpath(String imgpath) {
            this.imgpath = imgpath;
        }

        public String getAccid() {
            return accid;
        }

        public String getToken() {
            return token;
        }

        public String getNickname() {
            return nickname;
        }

        public String getImgpath() {
            return imgpath;
        }
    }
}
