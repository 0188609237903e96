/*
 * Models one page of a lecture listing: pageInfo carries the paging data and contentList the
 * lectures, each a DaJiangTangInfo. The inner class is Serializable, so a single lecture can be
 * written with Java serialization, for example into a Bundle, while the page wrapper cannot.
 */
package com.jalmetec.lionKingteacher.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 我的大讲堂列表 (fastjson 解析)
 */
public class DJTInfo {
    private PageInfoEntity pageInfo;
    /**
     * Null until set, so callers check for null as well as for an empty list.
     */
    private List<DaJiangTangInfo> contentList;

    public PageInfoEntity getPageInfo() {
        return pageInfo;
    }

    public void setPageInfo(PageInfoEntity pageInfo) {
        this.pageInfo = pageInfo;
    }

    public List<DaJiangTangInfo> getContentList() {
        return contentList;
    }

    public void setContentList(List<DaJiangTangInfo> contentList) {
        this.contentList = contentList;
    }

    /**
     * 一个大讲堂: status 0/1/2 审核状态, status2 1 直播中 / 2 未开始 / 3 已结束
     */
    public static class DaJiangTangInfo implements Serializable {
        /**
         * The record declares no serialVersionUID, so the JVM computes one from the class shape;
         * adding or removing fields stops earlier serialized copies from being read.
         */
        private int id;
        private String code;
        private String name;
        private String description;
        /**
         * head_img and imgpath are two separate image fields; neither is derived from the other.
         */
        private String head_img;
        private String imgpath;
        private String nickname;
        private String begin_time;
        private String end_time;
        /**
         * The fee is numeric here, unlike the string fee in BannerDJTInfo.
         */
        private double fee;
        private int size;
        /**
         * status and status2 are independent fields; nothing in the class keeps them consistent.
         */
        private int status;
        private int status2;
        /**
         * remainingTime and totalLength are plain ints with no unit fixed here, and nothing here
         * updates remainingTime as time passes.
         */
        private int remainingTime;
        private int totalLength;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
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

        public String getDescription() {
            return description;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public String getHead_img() {
            return head_img;
        }

        public void setHead_img(String head_img) {
            this.head_img = head_img;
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

        public double getFee() {
            return fee;
        }

        public void setFee(double fee) {
            this.fee = fee;
        }

        public int getSize() {
            return size;
        }

        public void setSize(int size) {
            this.size = size;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public int getStatus2() {
            return status2;
        }

        public void setStatus2(int status2) {
            this.status2 = status2;
        }

        public int getRemainingTime() {
            return remainingTime;
        }

        public void setRemainingTime(int remainingTime) {
            this.remainingTime = remainingTime;
        }

        public int getTotalLength() {
            return totalLength;
        }

        public void setTotalLength(int totalLength) {
            this.totalLength = totalLength;
        }
    }
}
