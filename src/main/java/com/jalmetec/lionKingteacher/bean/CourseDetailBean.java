/*
 * Holds the details of one course as eleven String fields, from nationality to suname. Every field
 * is a String, sid included, so a numeric identifier arrives and leaves as text and a caller that
 * needs a number must parse it. The class does no validation, and unset fields stay null.
 */
package com.jalmetec.lionKingteacher.bean;

public class CourseDetailBean {

        private String nationality;
        private String imgpath;
        private String picture_url;
        private String nickname;
        private String res_description;
        private String name;
        private String res_cat_fk;
        private String res_title;
        private String cname;
        /**
         * sid is compared as text, not as a number, so "10" sorts before "9".
         */
        private String sid;
        private String suname;

    public String getSid() {
        return sid;
    }

    public void setSid(String sid) {
        this.sid = sid;
    }

    public String getSuname() {
        return suname;
    }

    public void setSuname(String suname) {
        this.suname = suname;
    }

    public void setNationality (String nationality){
            this.nationality = nationality;
        }
        public String getNationality (){
            return nationality;
        }
        public void setImgpath (String imgpath){
            this.imgpath = imgpath;
        }
        public String getImgpath (){
            return imgpath;
        }
        public void setPicture_url (String picture_url){
            this.picture_url = picture_url;
        }
        public String getPicture_url (){
            return picture_url;
        }
        public void setNickname (String nickname){
            this.nickname = nickname;
        }
        public String getNickname (){
            return nickname;
        }
        public void setRes_description (String res_description){
            this.res_description = res_description;
        }
        public String getRes_description (){
            return res_description;
        }
        public void setName (String name){
            this.name = name;
        }
        public String getName (){
            return name;
        }
        public void setRes_cat_fk (String res_cat_fk){
            this.res_cat_fk = res_cat_fk;
        }
        public String getRes_cat_fk (){
            return res_cat_fk;
        }
        public void setRes_title (String res_title){
            this.res_title = res_title;
        }
        public String getRes_title (){
            return res_title;
        }
        public void setCname (String cname){
            this.cname = cname;
        }
        public String getCname (){
            return cname;
        }

    /**
     * All eleven fields appear in declaration order; a null value prints as the word null inside
     * the quotes, for example name='null'.
     */
    @Override
    public String toString() {
        return "CourseDetailBean{" +
                "nationality='" + nationality + '\'' +
                ", imgpath='" + imgpath + '\'' +
                ", picture_url='" + picture_url + '\'' +
                ", nickname='" + nickname + '\'' +
                ", res_description='" + res_description + '\'' +
                ", name='" + name + '\'' +
                ", res_cat_fk='" + res_cat_fk + '\'' +
                ", res_title='" + res_title + '\'' +
                ", cname='" + cname + '\'' +
                ", sid='" + sid + '\'' +
                ", suname='" + suname + '\'' +
                '}';
    }
}
