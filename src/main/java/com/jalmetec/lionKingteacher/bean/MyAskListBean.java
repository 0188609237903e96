/*
 * Holds a list of question entries, each with asker and answerer data, question text, media links
 * and times, and an answer given as text, audio or picture. The outer class only wraps the list;
 * ArrayListEntity carries all the data and, like the wrapper, just stores what it is given.
 * Several fields are typed Object, so they accept any value the filler supplies.
 */
package com.jalmetec.lionKingteacher.bean;

import java.util.List;

public class MyAskListBean {

    /**
     * Null until set, so code that iterates it must check for null first.
     */
    private List<ArrayListEntity> arrayList;

    public void setArrayList(List<ArrayListEntity> arrayList) {
        this.arrayList = arrayList;
    }

    public List<ArrayListEntity> getArrayList() {
        return arrayList;
    }

    /**
     * Static nested, so entries can be created without a MyAskListBean instance.
     */
    public static class ArrayListEntity {
        /**
         * Typed Object rather than String, so readers must cast or call toString, and a value that
         * is not a String still fits; the same holds for anspath, ansname, askname, city and
         * country.
         */
        private Object askpath;
        private int id;
        /**
         * id and count are ints and read as 0 when never set.
         */
        private int count;
        private Object anspath;
        /**
         * The three answer slots are independent; any mix of them may be null.
         */
        private String anwser_text;
        private String anwser_audio;
        private String anwser_picture;
        private Object ansname;
        private Object askname;
        private Object city;
        private String description;
        private String audio_url;
        /**
         * create_time, anstime and asktime are all Strings; nothing here parses or orders them.
         */
        private String create_time;
        private String picture_url;
        private String title;
        private Object country;

        /**
         * The anstime and asktime fields are declared further down; Java resolves fields
         * regardless of their order, so these accessors work as written.
         */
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

        private String anstime;
        private String asktime;

        public void setAskpath(Object askpath) {
            this.askpath = askpath;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setCount(int count) {
            this.count = count;
        }

        public void setAnspath(Object anspath) {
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

        public void setAnsname(Object ansname) {
            this.ansname = ansname;
        }

        public void setAskname(Object askname) {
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

        public Object getAskpath() {
            return askpath;
        }

        public int getId() {
            return id;
        }

        public int getCount() {
            return count;
        }

        public Object getAnspath() {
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

        public Object getAnsname() {
            return ansname;
        }

        public Object getAskname() {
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
