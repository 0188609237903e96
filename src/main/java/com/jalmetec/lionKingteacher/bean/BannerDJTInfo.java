/*
 * Holds a lecture detail response as a list of BdjtInfo records, each carrying its status, ids,
 * name, fee, description, time range and presenter nickname as plain fields with getters and
 * setters. Nothing here derives values; every field keeps what the parser or caller set.
 */
package com.jalmetec.lionKingteacher.bean;

import java.util.List;

/**
 * 大讲堂详情（findbigcoursedetail 的返回），与 BannerMsjtInfo 同形
 */
public class BannerDJTInfo {
    /**
     * Has no initial value, so it stays null until setDetailList is called.
     */
    private List<BdjtInfo> DetailList;

    public List<BdjtInfo> getDetailList() {
        return DetailList;
    }

    public void setDetailList(List<BdjtInfo> DetailList) {
        this.DetailList = DetailList;
    }

    public static class BdjtInfo {
        //1直播中、2未开始、3已结束
        private int status;
        /**
         * Ids and code are strings here, while DJTInfo uses an int id.
         */
        private String subjects_id;
        private String code;
        private String name;
        /**
         * The fee is kept as text, unlike DJTInfo where it is a double.
         */
        private String fee;
        private String description;
        /**
         * Start and end times are strings in whatever format the response uses; nothing here
         * parses them.
         */
        private String begin_time;
        private String end_time;
        private String nickname;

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

        public String getCode() {
            return code;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getFee() {
            return fee;
        }

        public void setFee(String fee) {
            this.fee = fee;
        }

        public String getDescription() {
            return description;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public String getBegin_time() {
            return begin_time;
        }

        public void setBegin_time(String begin_time) {
            this.begin_time = begin_time;
        }

        public String getEnd_time() {
            return end_time;
        }

        public void setEnd_time(String end_time) {
            this.end_time = end_time;
        }

        public String getNickname() {
            return nickname;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }
    }
}
