/*
 * Carries one list of ListEntity records, each a set of six values with matching getters and
 * setters and no logic between them. setList keeps the caller's list reference rather than a copy,
 * and getList returns null until it is called.
 */
package com.jalmetec.lionKingteacher.bean;

import java.util.List;

public class AlreadyClassBean {
    private List<ListEntity> list;

    public void setList(List<ListEntity> list) {
        this.list = list;
    }

    public List<ListEntity> getList() {
        return list;
    }

    /**
     * Nested static record. An instance created without setters reports id 0 and null for all five
     * String fields, including time, which is kept as text and never parsed here.
     */
    public static class ListEntity {
        private int id;
        private String imgpath;
        private String nickname;
        private String subname;
        private String labelname;
        private String time;

        public void setId(int id) {
            this.id = id;
        }

        public void setImgpath(String imgpath) {
            this.imgpath = imgpath;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public void setSubname(String subname) {
            this.subname = subname;
        }

        public void setLabelname(String labelname) {
            this.labelname = labelname;
        }

        public void setTime(String time) {
            this.time = time;
        }

        public int getId() {
            return id;
        }

        public String getImgpath() {
            return imgpath;
        }

        public String getNickname() {
            return nickname;
        }

        public String getSubname() {
            return subname;
        }

        public String getLabelname() {
            return labelname;
        }

        public String getTime() {
            return time;
        }
    }
}
