/*
 * Holds a list of BMsjtBean entries, each a record of eleven values. Every accessor is a direct
 * store or return with no checks. The list is kept by the reference passed to setDetailList.
 */
package com.jalmetec.lionKingteacher.bean;

import java.util.List;

/**
 * 提问.回答页面广播轮播图关联的详情
 */
public class BannerMsjtInfo {
    /**
     * The field name starts with a capital letter, but the accessors are still getDetailList and
     * setDetailList. It stays null until set.
     */
    private List<BMsjtBean> DetailList;

    public List<BMsjtBean> getDetailList() {
        return DetailList;
    }

    public void setDetailList(List<BMsjtBean> DetailList) {
        this.DetailList = DetailList;
    }

    public static class BMsjtBean {
        //0未直播、1直播中、2直播已结束
        private int status;

        private String subjects_id;

        /**
         * Both broadcast times are Strings that no method here parses, so comparing begin and end,
         * or checking whether the current time falls between them, is left to callers.
         */
        private String broadcast_begintime;

        private String imgpath;

        private String nickname;

        private String broadcast_endtime;

        private String course_name;

        private String teacherid;

        /**
         * Kept as text, not a number, so any arithmetic needs parsing first, and it is null if
         * never set.
         */
        private String history_price;

        private String chatroom_id;

        /**
         * chatroom_id and its accessors sit between other members, and course_description is
         * declared after them; Java field order has no effect on behavior here.
         */
        public String getChatroom_id() {
            return chatroom_id;
        }

        public void setChatroom_id(String chatroom_id) {
            this.chatroom_id = chatroom_id;
        }

        private String course_description;

        /**
         * A fresh instance returns 0 here until setStatus runs, so an entry whose status was never
         * filled in reads the same as the first state listed on the field.
         */
        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }


        public String getSubjects_id() {
            return subjects_id;
        }

        public void setSubjects_id(String subjects_id) {
            this.subjects_id = subjects_id;
        }

        public String getBroadcast_begintime() {
            return broadcast_begintime;
        }

        public void setBroadcast_begintime(String broadcast_begintime) {
            this.broadcast_begintime = broadcast_begintime;
        }

        public String getImgpath() {
            return imgpath;
        }

        public void setImgpath(String imgpath) {
            this.imgpath = imgpath;
        }

        public String getNickname() {
            return nickname;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public String getBroadcast_endtime() {
            return broadcast_endtime;
        }

        public void setBroadcast_endtime(String broadcast_endtime) {
            this.broadcast_endtime = broadcast_endtime;
        }

        public String getCourse_name() {
            return course_name;
        }

        public void setCourse_name(String course_name) {
            this.course_name = course_name;
        }

        public String getTeacherid() {
            return teacherid;
        }

        public void setTeacherid(String teacherid) {
            this.teacherid = teacherid;
        }

        public String getHistory_price() {
            return history_price;
        }

        public void setHistory_price(String history_price) {
            this.history_price = history_price;
        }

        public String getCourse_description() {
            return course_description;
        }

        public void setCourse_description(String course_description) {
            this.course_description = course_description;
        }
    }
}
