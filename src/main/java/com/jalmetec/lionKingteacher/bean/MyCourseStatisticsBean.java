/*
 * Holds one month's class records for a course type as a list of entries; each entry exposes the
 * student's id, nickname, image path, course name, duration and time string through getters only.
 */
package com.jalmetec.lionKingteacher.bean;

import java.util.List;

/**
 * 某类课程某月的上课记录
 */
public class MyCourseStatisticsBean {
    /**
     * Stays null if the response has no list field, since nothing initializes it.
     */
    private List<ListEntity> list;

    public List<ListEntity> getList() {
        return list;
    }

    public static class ListEntity {
        private int userid;
        private String nickname;
        private String imgpath;
        private String course_name;
        private double student_duration; // 分钟
        private String time;

        public int getUserid() {
            return userid;
        }

        public String getNickname() {
            return nickname;
        }

        public String getImgpath() {
            return imgpath;
        }

        public String getCourse_name() {
            return course_name;
        }

        public double getStudent_duration() {
            return student_duration;
        }

        public String getTime() {
            return time;
        }
    }
}
