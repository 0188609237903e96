/*
 * Models a paged list of student entries: page details in PageInfoEntity, a message, a String
 * code, a success flag and the entries themselves. NewStudentEntity holds one student's id,
 * nickname, image path, nationality, city, introduction audio reference and int status. All
 * members only store and return what they are given.
 */
package com.jalmetec.lionKingteacher.bean;

import java.util.List;

public class NewStudentInfo {
    private PageInfoEntity pageInfo;
    private String resMessage;
    /**
     * code is a String, so it is compared as text, unlike the int code in MyBlogInfo.
     */
    private String code;
    private boolean success;
    /**
     * Null until set; the flags in pageInfo tell whether more entries can be fetched.
     */
    private List<NewStudentEntity> contentList;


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

    public void setContentList(List<NewStudentEntity> contentList) {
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
     * Named getSuccess rather than isSuccess; it returns the primitive, so an unset value reads as
     * false.
     */
    public boolean getSuccess() {
        return success;
    }

    public List<NewStudentEntity> getContentList() {
        return contentList;
    }

    /**
     * Static nested, so entries can be built without a NewStudentInfo instance.
     */
    public static class NewStudentEntity {
        private int id;
        private String nickname;
        private String imgpath;
        private String nationality;
        private String city;
        /**
         * Kept as a plain String; nothing here checks its form.
         */
        private String introduceAudio;
        /**
         * An int, so an unset status reads as 0.
         */
        private int status;

        public void setId(int id) {
            this.id = id;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public void setImgpath(String imgpath) {
            this.imgpath = imgpath;
        }

        public void setNationality(String nationality) {
            this.nationality = nationality;
        }

        public void setCity(String city) {
            this.city = city;
        }

        public void setIntroduceAudio(String introduceAudio) {
            this.introduceAudio = introduceAudio;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public int getId() {
            return id;
        }

        public String getNickname() {
            return nickname;
        }

        public String getImgpath() {
            return imgpath;
        }

        public String getNationality() {
            return nationality;
        }

        public String getCity() {
            return city;
        }

        public String getIntroduceAudio() {
            return introduceAudio;
        }

        public int getStatus() {
            return status;
        }
    }
}
