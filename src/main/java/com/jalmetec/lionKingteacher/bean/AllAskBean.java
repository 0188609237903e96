/*
 * Holds one list of question-and-answer records, each a plain value holder whose getters return
 * exactly what its setters last stored. The outer class keeps the very list reference handed to
 * setArrayList, so later changes made through that list show up through getArrayList. getArrayList
 * returns null until a list has been set. No method here checks, converts or copies a value.
 */
package com.jalmetec.lionKingteacher.bean;

import java.util.List;

public class AllAskBean {

    /**
     * Starts as null, so callers iterating it should guard against an instance on which
     * setArrayList was never called.
     */
    private List<ArrayListEntity> arrayList;

    public void setArrayList(List<ArrayListEntity> arrayList) {
        this.arrayList = arrayList;
    }

    public List<ArrayListEntity> getArrayList() {
        return arrayList;
    }

    /**
     * Static nested class, so records can be created without an AllAskBean instance. It relies on
     * the implicit no-argument constructor, so every unset String and Object field is null and
     * both int fields are 0.
     */
    public static class ArrayListEntity {
        private String askname;

        private String askpath;   //    问题提问人头像

        private int id;    //问题提问人问题的id

        /**
         * No code here bounds count. A record that never had it set reports 0, which a reader
         * cannot tell apart from a real zero.
         */
        private int count;

        private String anspath;   //    回答问题的人的头像

        private String anwser_text; //回答的文字

        /**
         * Typed Object, unlike the other media fields, so getAnwser_audio hands back whatever was
         * stored. Callers must check its type before casting, because a cast to String fails with
         * ClassCastException on any other type.
         */
        private Object anwser_audio;   //回答的语音url

        private String anwser_picture;  //回答的图片（url）

        private String ansname;   //    回答的人的昵称

        private String title;

        private String description;  //问题的描述

        private String audio_url;     //提问的音频

        private String picture_url;  //提问的图片

        /**
         * create_time, anstime and asktime are plain Strings that nothing here parses, so ordering
         * records by time is left to the caller.
         */
        private String create_time;  //创建时间

        /**
         * city and country are Object as well, so the same type check applies before using them as
         * text.
         */
        private Object city;

        private Object country;

        private String anstime;     //回答时间

        private String asktime;  //提问时间

        public String getAnstime() {
            return anstime;
        }

        public void setAnstime(String anstime) {
            this.anstime = anstime;
        }

        public String getAsktime() {
            return asktime;
        }

        public void setAsktime(String asktime) {
            this.asktime = asktime;
        }

        public void setAskpath(String askpath) {
            this.askpath = askpath;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setCount(int count) {
            this.count = count;
        }

        public void setAnspath(String anspath) {
            this.anspath = anspath;
        }

        public void setAnwser_text(String anwser_text) {
            this.anwser_text = anwser_text;
        }

        public void setAnwser_audio(Object anwser_audio) {
            this.anwser_audio = anwser_audio;
        }

        public void setAnwser_picture(String anwser_picture) {
            this.anwser_picture = anwser_picture;
        }

        public void setAnsname(String ansname) {
            this.ansname = ansname;
        }

        public void setAskname(String askname) {
            this.askname = askname;
        }

        public void setCity(Object city) {
            this.city = city;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public void setAudio_url(String audio_url) {
            this.audio_url = audio_url;
        }

        public void setCreate_time(String create_time) {
            this.create_time = create_time;
        }

        public void setPicture_url(String picture_url) {
            this.picture_url = picture_url;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setCountry(Object country) {
            this.country = country;
        }

        public String getAskpath() {
            return askpath;
        }

        public int getId() {
            return id;
        }

        public int getCount() {
            return count;
        }

        public String getAnspath() {
            return anspath;
        }

        public String getAnwser_text() {
            return anwser_text;
        }

        public Object getAnwser_audio() {
            return anwser_audio;
        }

        public String getAnwser_picture() {
            return anwser_picture;
        }

        public String getAnsname() {
            return ansname;
        }

        public String getAskname() {
            return askname;
        }

        public Object getCity() {
            return city;
        }

        public String getDescription() {
            return description;
        }

        public String getAudio_url() {
            return audio_url;
        }

        public String getCreate_time() {
            return create_time;
        }

        public String getPicture_url() {
            return picture_url;
        }

        public String getTitle() {
            return title;
        }

        public Object getCountry() {
            return country;
        }
    }
}
