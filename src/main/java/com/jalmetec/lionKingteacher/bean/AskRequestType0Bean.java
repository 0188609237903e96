/*
 * Wraps an int type together with a list of question records that carry both asking and answering
 * details. Each accessor only stores or returns its field, so type is whatever was set, 0 by
 * default, and no code here ties it to the list contents. The list is held by the reference given
 * to setArrayList.
 */
package com.jalmetec.lionKingteacher.bean;

import java.util.List;

/**
 * 自己的提问
 */
public class AskRequestType0Bean {
    /**
     * Read back unchanged by getType. No value range is enforced, so code switching on it needs a
     * branch for unexpected values.
     */
    private int type;
    private List<ArrayListEntity> arrayList;

    public void setType(int type) {
        this.type = type;
    }

    public void setArrayList(List<ArrayListEntity> arrayList) {
        this.arrayList = arrayList;
    }

    public int getType() {
        return type;
    }

    public List<ArrayListEntity> getArrayList() {
        return arrayList;
    }

    /**
     * The ids askid and ansid are Strings here, unlike AllAskBean's int id, so the two cannot be
     * compared without a conversion.
     */
    public static class ArrayListEntity {
        private String askid;
        /**
         * asktype and anstype are plain ints with default 0; nothing in this class gives their
         * values meaning or checks them.
         */
        private int asktype;
        private int anstype;
        private String askpath;
        private String ansid;
        private String asktime;
        private String title;
        private String description;
        private String audio_url;
        private String picture_url;
        /**
         * Defaults to 0 when unset and may hold any int, including a negative one, since setCount
         * stores it as is.
         */
        private int count;
        /**
         * The accessors follow this spelling, getAnpath and setAnpath, so code written against
         * AllAskBean's getAnspath must use the shorter name.
         */
        private String anpath;
        private String ansname;

        public String getAsktime() {
            return asktime;
        }

        public void setAsktime(String asktime) {
            this.asktime = asktime;
        }

        public String getAnsid() {
            return ansid;
        }

        public void setAnsid(String ansid) {
            this.ansid = ansid;
        }

        public String getAskid() {
            return askid;
        }

        public void setAskid(String askid) {
            this.askid = askid;
        }

        public int getAsktype() {
            return asktype;
        }

        public void setAsktype(int asktype) {
            this.asktype = asktype;
        }

        public int getAnstype() {
            return anstype;
        }

        public void setAnstype(int anstype) {
            this.anstype = anstype;
        }

        public String getAskpath() {
            return askpath;
        }

        public void setAskpath(String askpath) {
            this.askpath = askpath;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public void setAudio_url(String audio_url) {
            this.audio_url = audio_url;
        }

        public void setPicture_url(String picture_url) {
            this.picture_url = picture_url;
        }

        public void setCount(int count) {
            this.count = count;
        }

        public void setAnpath(String anpath) {
            this.anpath = anpath;
        }

        public void setAnsname(String ansname) {
            this.ansname = ansname;
        }

        public String getTitle() {
            return title;
        }

        public String getDescription() {
            return description;
        }

        public String getAudio_url() {
            return audio_url;
        }

        public String getPicture_url() {
            return picture_url;
        }

        public int getCount() {
            return count;
        }

        public String getAnpath() {
            return anpath;
        }

        public String getAnsname() {
            return ansname;
        }
    }
}
