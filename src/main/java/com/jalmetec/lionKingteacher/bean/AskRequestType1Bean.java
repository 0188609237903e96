/*
 * Same outer shape as AskRequestType0Bean, an int type plus a list held by reference. Each record
 * here also carries answer content, an answer id, location fields and a boolean flag. Accessors
 * only store and return fields, with no validation, conversion or copying. Unset fields read as
 * null, 0 or false according to their type.
 */
package com.jalmetec.lionKingteacher.bean;

import java.util.List;

/**
 * 看别人的提问
 */
public class AskRequestType1Bean {
    /**
     * Defaults to 0 and is returned unchanged; no code here links it to which records appear in
     * arrayList.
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

    public static class ArrayListEntity {
        private String askid;
        private int asktype;
        private int anstype;
        /**
         * Typed Object, while anpath is a String, so the value from getAskpath needs a type check
         * before it is used as text.
         */
        private Object askpath;
        private String ansid;
        private String askname;
        private String asktime;
        private String anstime;
        /**
         * answerId is an int while askid and ansid are Strings, so matching an answer to those ids
         * takes a conversion on one side. An unset answerId reads as 0.
         */
        private int answerId;
        private String title;
        private String description;
        private String audio_url;
        private String picture_url;
        private int count;
        private String anpath;
        private String ansname;
        private String anwser_text;
        private String anwser_picture;
        /**
         * Here anwser_audio is a String, whereas in AllAskBean it is an Object, so code that
         * handles both record types cannot assume one type for that field.
         */
        private String anwser_audio;
        /**
         * createtime has no underscore, unlike create_time in AllAskBean, so the two record types
         * expose getCreatetime and getCreate_time respectively.
         */
        private String createtime;
        /**
         * city and country are Object; callers must check their runtime type before casting.
         */
        private Object city;
        private Object country;
        /**
         * Starts false and changes only through setIsplay. No method here clears it on other
         * records, so code that needs it true on just one record must reset the rest itself.
         */
        private boolean isplay;

        public int getAnswerId() {
            return answerId;
        }

        public void setAnswerId(int answerId) {
            this.answerId = answerId;
        }

        public String getCreatetime() {
            return createtime;
        }

        public void setCreatetime(String createtime) {
            this.createtime = createtime;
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

        /**
         * The read accessor keeps the field name as is, isplay(), while the write accessor is
         * setIsplay.
         */
        public boolean isplay() {
            return isplay;
        }

        public void setIsplay(boolean isplay) {
            this.isplay = isplay;
        }

        public String getAsktime() {
            return asktime;
        }

        public void setAsktime(String asktime) {
            this.asktime = asktime;
        }

        public String getAnstime() {
            return anstime;
        }

        public void setAnstime(String anstime) {
            this.anstime = anstime;
        }

        public void setAskpath(Object askpath) {
            this.askpath = askpath;
        }

        public void setAskname(String askname) {
            this.askname = askname;
        }

        public void setCount(int count) {
            this.count = count;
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

        public void setAnwser_text(String anwser_text) {
            this.anwser_text = anwser_text;
        }

        public void setAnwser_picture(String anwser_picture) {
            this.anwser_picture = anwser_picture;
        }

        public void setAnwser_audio(String anwser_audio) {
            this.anwser_audio = anwser_audio;
        }

        public void setAnpath(String anpath) {
            this.anpath = anpath;
        }

        public void setAnsname(String ansname) {
            this.ansname = ansname;
        }

        public void setCity(Object city) {
            this.city = city;
        }

        public void setCountry(Object country) {
            this.country = country;
        }

        public Object getAskpath() {
            return askpath;
        }

        public String getAskname() {
            return askname;
        }

        public int getCount() {
            return count;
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

        public String getAnwser_text() {
            return anwser_text;
        }

        public String getAnwser_picture() {
            return anwser_picture;
        }

        public String getAnwser_audio() {
            return anwser_audio;
        }

        public String getAnpath() {
            return anpath;
        }

        public String getAnsname() {
            return ansname;
        }

        public Object getCity() {
            return city;
        }

        public Object getCountry() {
            return country;
        }
    }
}
