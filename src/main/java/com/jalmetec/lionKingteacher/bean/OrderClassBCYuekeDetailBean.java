/*
 * Holds a response with a String code, a message, a success flag and a list of CourseweaveInfo
 * entries. Each entry describes one courseware item: numeric id, title, description, image and
 * file URLs, category id and name, and a source marker. Accessors only store and return values,
 * with no checks.
 */
package com.jalmetec.lionKingteacher.bean;

import java.util.List;

/**
 * class: OrderClassBCYuekeDetailBean
 * des: 班次项目约课课件详情
 */

public class OrderClassBCYuekeDetailBean {

    private String code;
    private String resMessage;
    private boolean success;
    /**
     * Null until set, so an absent list and an empty list are different states.
     */
    private List<CourseweaveInfo> courseweaveInfo;


    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }


    public List<CourseweaveInfo> getCourseweaveInfo() {
        return courseweaveInfo;
    }

    public void setCourseweaveInfo(List<CourseweaveInfo> courseweaveInfo) {
        this.courseweaveInfo = courseweaveInfo;
    }

    /**
     * Not static, so each CourseweaveInfo belongs to an outer instance: code outside must write
     * outer.new CourseweaveInfo(), and its constructor takes the enclosing object as a hidden
     * argument.
     */
    public class CourseweaveInfo{

        /**
         * coursewareId is an int while categoryId is a String, so the two ids are compared in
         * different ways.
         */
        private int coursewareId;

        private String res_title;
        private String res_description;
        private String picture_url;
        private String courseware_url;
        private String categoryId;
        private String categoryName;
        /**
         * Kept as a String, so checks must compare against "1" or "2" as text, not as numbers.
         */
        private String resSource;//课件来源（1：本人，2：好友）

        public String getResSource() {
            return resSource;
        }

        public void setResSource(String resSource) {
            this.resSource = resSource;
        }

        public String getCategoryName() {
            return categoryName;
        }

        public void setCategoryName(String categoryName) {
            this.categoryName = categoryName;
        }

        public String getCategoryId() {
            return categoryId;
        }

        public void setCategoryId(String categoryId) {
            this.categoryId = categoryId;
        }

        public int getCoursewareId() {
            return coursewareId;
        }

        public void setCoursewareId(int coursewareId) {
            this.coursewareId = coursewareId;
        }

        public String getRes_title() {
            return res_title;
        }

        public void setRes_title(String res_title) {
            this.res_title = res_title;
        }

        public String getRes_description() {
            return res_description;
        }

        public void setRes_description(String res_description) {
            this.res_description = res_description;
        }

        public String getPicture_url() {
            return picture_url;
        }

        public void setPicture_url(String picture_url) {
            this.picture_url = picture_url;
        }

        public String getCourseware_url() {
            return courseware_url;
        }

        public void setCourseware_url(String courseware_url) {
            this.courseware_url = courseware_url;
        }
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getResMessage() {
        return resMessage;
    }

    public void setResMessage(String resMessage) {
        this.resMessage = resMessage;
    }

}
