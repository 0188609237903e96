/*
 * Models one paged response of course listings: a success value, a total page count, the
 * CourseInfo entries of the page, and two long counters, wd and wn. No method computes anything;
 * every accessor reads or writes its field directly, so any check of success or of page bounds is
 * left to the code that reads the bean. CourseInfo is the only part declared Serializable.
 */
package com.jalmetec.lionKingteacher.bean;

import java.io.Serializable;
import java.util.List;

public class MinShiBean {
    /**
     * success is a String, not a boolean, so a check must compare text rather than test a flag.
     */
    private String success;
    /**
     * Defaults to 0 when never set; compare it with the requested page to tell whether more pages
     * remain.
     */
    private int totalPages;
    /**
     * Null until set, so an unset list and an empty page are different states.
     */
    private List<CourseInfo> infomation;
    /**
     * Both counters are long rather than int, so totals beyond the 32-bit range do not overflow.
     */
    private long wd;  //待听时长

    private long wn;  //待听人数

    public long getWd() {
        return wd;
    }

    public void setWd(long wd) {
        this.wd = wd;
    }

    public long getWn() {
        return wn;
    }

    public void setWn(long wn) {
        this.wn = wn;
    }

    public String getSuccess() {
        return success;
    }

    public void setSuccess(String success) {
        this.success = success;
    }

    public int getTotalPages() {
        return totalPages;
    }

    public void setTotalPages(int totalPages) {
        this.totalPages = totalPages;
    }

    public List<CourseInfo> getInfomation() {
        return infomation;
    }

    public void setInfomation(List<CourseInfo> infomation) {
        this.infomation = infomation;
    }

    /**
     * Implements Serializable and holds only primitives and Strings, so a whole CourseInfo can go
     * through Java serialization without extra types; the enclosing MinShiBean is not
     * Serializable. Being static, it can be created without an outer instance.
     */
    public static class CourseInfo implements Serializable {
        private int courseid;
        private String checkstatus;
        private int teacherType;
        /**
         * Begin and end broadcast times are kept as raw Strings; nothing here parses them, so
         * their format is whatever the data source supplies.
         */
        private String broadcast_begintime;
        private String courseimgurl;
        private String broadcast_endtime;
        private String nickname;
        private String course_name;
        /**
         * leftTime and allTime are doubles, so fractional amounts are kept; this class does not
         * fix their unit.
         */
        private double leftTime;
        private String onlineshowstatus;
        private String subjectName;
        private String channel_id;
        private String chatroom_id;
        private int countStudent;
        /**
         * video_url and pull_url are separate fields; this class does not choose between them.
         */
        private String video_url;
        private String pull_url;
        /**
         * status is an int while checkstatus and onlineshowstatus are Strings, so each must be
         * compared in its own type.
         */
        private int status;
        private double allTime;
        /**
         * A double, so sums of several prices can pick up binary rounding error; round or format
         * before showing a total.
         */
        private double history_price;
        private String userimgpath;
        private String course_description;

        public int getCourseid() {
            return courseid;
        }

        public void setCourseid(int courseid) {
            this.courseid = courseid;
        }

        public String getCheckstatus() {
            return checkstatus;
        }

        public void setCheckstatus(String checkstatus) {
            this.checkstatus = checkstatus;
        }

        public String getBroadcast_begintime() {
            return broadcast_begintime;
        }

        public void setBroadcast_begintime(String broadcast_begintime) {
            this.broadcast_begintime = broadcast_begintime;
        }

        public int getTeacherType() {
            return teacherType;
        }

        public void setTeacherType(int teacherType) {
            this.teacherType = teacherType;
        }

        public String getCourseimgurl() {
            return courseimgurl;
        }

        public void setCourseimgurl(String courseimgurl) {
            this.courseimgurl = courseimgurl;
        }

        public String getNickname() {
            return nickname;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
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

        public double getLeftTime() {
            return leftTime;
        }

        public void setLeftTime(double leftTime) {
            this.leftTime = leftTime;
        }

        public String getOnlineshowstatus() {
            return onlineshowstatus;
        }

        public void setOnlineshowstatus(String onlineshowstatus) {
            this.onlineshowstatus = onlineshowstatus;
        }

        public int getCountStudent() {
            return countStudent;
        }

        public void setCountStudent(int countStudent) {
            this.countStudent = countStudent;
        }

        public String getChannel_id() {
            return channel_id;
        }

        public void setChannel_id(String channel_id) {
            this.channel_id = channel_id;
        }

        public String getChatroom_id() {
            return chatroom_id;
        }

        public void setChatroom_id(String chatroom_id) {
            this.chatroom_id = chatroom_id;
        }

        public String getSubjectName() {
            return subjectName;
        }

        public void setSubjectName(String subjectName) {
            this.subjectName = subjectName;
        }

        public String getVideo_url() {
            return video_url;
        }

        public void setVideo_url(String video_url) {
            this.video_url = video_url;
        }

        public String getPull_url() {
            return pull_url;
        }

        public void setPull_url(String pull_url) {
            this.pull_url = pull_url;
        }

        public double getAllTime() {
            return allTime;
        }

        public void setAllTime(double allTime) {
            this.allTime = allTime;
        }

        public double getHistory_price() {
            return history_price;
        }

        public void setHistory_price(double history_price) {
            this.history_price = history_price;
        }

        public String getUserimgpath() {
            return userimgpath;
        }

        public void setUserimgpath(String userimgpath) {
            this.userimgpath = userimgpath;
        }

        public String getCourse_description() {
            return course_description;
        }

        public void setCourse_description(String course_description) {
            this.course_description = course_description;
        }
    }
}
