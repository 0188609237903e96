/*
 * Holds one page of search results as a list of flat records, each record a set of question and
 * answer fields with a getter and setter per field. The outer object only wraps the list. Nothing
 * is computed, checked or converted, so the getters return exactly what the setters stored. Every
 * text value, including the time fields, stays a raw String, and the two int fields read 0 until
 * set.
 */
package com.jalmetec.lionKingteacher.bean;

import java.util.List;

/**
 *
 *用于解析从服务器返回的搜索页面的数据
 */

public class QuestionSearchBean {

    /**
     * Null until setList is called, so a result that never received a list gives null from getList
     * rather than an empty list; callers should check for both cases.
     */
    private List<ListEntity> list;

    public void setList(List<ListEntity> list) {
        this.list = list;
    }

    /**
     * Returns the stored reference itself, so adding to or removing from the returned list changes
     * what this bean holds.
     */
    public List<ListEntity> getList() {
        return list;
    }

    /**
     * Declared static, so entries are created with new QuestionSearchBean.ListEntity() and keep no
     * reference to the wrapper that lists them.
     */
    public static class ListEntity {

        /**
         * id and count are primitive ints, so an entry that never had them set reads 0, which
         * cannot be told apart from a real 0.
         */
        private int id;
        private int count;
        private String anspath;
        private String anwser_text;
        private String anwser_audio;
        private String anwser_picture;
        private String ansname;
        private String askname;
        private String city;
        private String description;
        private String audio_url;
        /**
         * create_time, asktime and anstime are separate Strings with no format enforced here, so
         * comparing or sorting them needs parsing by the caller; a plain String comparison orders
         * them by characters, not by time.
         */
        private String create_time;
        private String picture_url;
        private String title;
        private String country;
        private String askpath;
        private String asktime;
        private String anstime;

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

        public void setAnwser_audio(String anwser_audio) {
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

        public void setCity(String city) {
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

        public void setCountry(String country) {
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

        public String getAnwser_audio() {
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

        public String getCity() {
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

        public String getCountry() {
            return country;
        }
    }
}
