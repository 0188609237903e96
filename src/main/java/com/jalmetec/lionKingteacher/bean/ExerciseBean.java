/*
 * Holds an activity list response: totalpage gives the page count and information the activity
 * records, each an InfoBean with theme, host, place, times, fee, images and the poster's contact
 * details. Both classes expose only getters, so ordinary Java code cannot set their fields; they
 * are filled by reflection-based parsing.
 */
package com.jalmetec.lionKingteacher.bean;

import java.util.List;

/**
 * 活动列表 (findAllActivity) 与活动详情 (activityinfo, 直接解析为 InfoBean)
 */
public class ExerciseBean {

    private int totalpage;
    /**
     * Has no default value, so it is null when nothing fills it.
     */
    private List<InfoBean> information;

    public int getTotalpage() {
        return totalpage;
    }

    public List<InfoBean> getInformation() {
        return information;
    }

    public static class InfoBean {
        private String activityId;
        private String activityTheme;
        private String activityIntroduction;
        private String activityMaster;
        private String activity_city;
        private String activity_country;
        private String beginTime;
        private String endTime;
        /**
         * Every field, fee and times included, is kept as text; nothing here converts them to
         * numbers or dates.
         */
        private String registrationFee;
        /**
         * imgUrl and imgUrls are separate fields; this class does not relate the single url to the
         * other.
         */
        private String imgUrl;
        private String imgUrls;
        private String country;
        private String nickname;
        private String phone;
        private String userImgpath;
        private String userid;

        public String getActivityId() {
            return activityId;
        }

        public String getActivityTheme() {
            return activityTheme;
        }

        public String getActivityIntroduction() {
            return activityIntroduction;
        }

        public String getActivityMaster() {
            return activityMaster;
        }

        public String getActivity_city() {
            return activity_city;
        }

        public String getActivity_country() {
            return activity_country;
        }

        public String getBeginTime() {
            return beginTime;
        }

        public String getEndTime() {
            return endTime;
        }

        public String getRegistrationFee() {
            return registrationFee;
        }

        public String getImgUrl() {
            return imgUrl;
        }

        public String getImgUrls() {
            return imgUrls;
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
