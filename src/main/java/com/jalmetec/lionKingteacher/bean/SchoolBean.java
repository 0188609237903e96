/*
 * Holds a page of schools as a total page count and a list of school entries; the same InfoBean
 * type also serves on its own for one school's details. Each entry carries the school's name,
 * text, images and location, plus a contact's nickname, phone, image and user id.
 */
package com.jalmetec.lionKingteacher.bean;

import java.util.List;

/**
 * 学校列表 (allschool) 与学校详情 (schoolInfo, 直接解析为 InfoBean)
 */
public class SchoolBean {

    /**
     * Page count for the school list; it stays 0 when the field is absent, because the int has no
     * initializer.
     */
    private int totalpage;
    private List<InfoBean> information;

    public int getTotalpage() {
        return totalpage;
    }

    public List<InfoBean> getInformation() {
        return information;
    }

    /**
     * Every field here, ids included, is a String, so ids compare as text, not as numbers.
     */
    public static class InfoBean {
        private String schoolID;
        private String schoolName;
        private String schoolInfo;
        private String schoolImgs;
        private String schoolOneImg;
        private String location_city;
        private String location_country;
        private String country;
        private String nickname;
        private String phone;
        private String userImgpath;
        private String userid;

        public String getSchoolID() {
            return schoolID;
        }

        public String getSchoolName() {
            return schoolName;
        }

        public String getSchoolInfo() {
            return schoolInfo;
        }

        public String getSchoolImgs() {
            return schoolImgs;
        }

        public String getSchoolOneImg() {
            return schoolOneImg;
        }

        public String getLocation_city() {
            return location_city;
        }

        public String getLocation_country() {
            return location_country;
        }

        public String getCountry() {
            return country;
        }

        public String getNickname() {
            return nickname;
        }

        public String getPhone() {
            return phone;
        }

        public String getUserImgpath() {
            return userImgpath;
        }

        public String getUserid() {
            return userid;
        }
    }
}
