/*
 * Plain data holder for one certification record. Every field is a private String with a matching
 * getter and setter, so the property names are exactly the field names, including discribe, citys
 * and sname. Nothing is validated or converted here, and a field stays null until its setter is
 * called.
 */
package com.jalmetec.lionKingteacher.activity.mine.bean;

/**
 * 资质认证信息 (findfamousteacher 的返回)
 */
public class MineCertificationBean {

    private String name;
    private String sex;
    /**
     * city and citys are separate fields stored independently; neither is derived from the other.
     */
    private String city;
    private String citys;
    private String phone;
    private String discribe;
    /**
     * videoUrl and videoPictureUrl are set independently, and nothing here requires one when the
     * other is present.
     */
    private String videoUrl;
    private String videoPictureUrl;
    /**
     * identityNo holds the number as text, while identityNoUrl holds the address of its image.
     */
    private String identityNo;
    private String identityNoUrl;
    /**
     * subjectsId is a String, while MineSubjectBean uses an int id, so matching the two needs a
     * conversion.
     */
    private String subjectsId;
    private String sname;
    private String highestEducationUrl;
    private String relatedCertificateUrl;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getCitys() {
        return citys;
    }

    public void setCitys(String citys) {
        this.citys = citys;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getDiscribe() {
        return discribe;
    }

    public void setDiscribe(String discribe) {
        this.discribe = discribe;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public String getVideoPictureUrl() {
        return videoPictureUrl;
    }

    public void setVideoPictureUrl(String videoPictureUrl) {
        this.videoPictureUrl = videoPictureUrl;
    }

    public String getIdentityNo() {
        return identityNo;
    }

    public void setIdentityNo(String identityNo) {
        this.identityNo = identityNo;
    }

    public String getIdentityNoUrl() {
        return identityNoUrl;
    }

    public void setIdentityNoUrl(String identityNoUrl) {
        this.identityNoUrl = identityNoUrl;
    }

    public String getSubjectsId() {
        return subjectsId;
    }

    public void setSubjectsId(String subjectsId) {
        this.subjectsId = subjectsId;
    }

    public String getSname() {
        return sname;
    }

    public void setSname(String sname) {
        this.sname = sname;
    }

    public String getHighestEducationUrl() {
        return highestEducationUrl;
    }

    public void setHighestEducationUrl(String highestEducationUrl) {
        this.highestEducationUrl = highestEducationUrl;
    }

    public String getRelatedCertificateUrl() {
        return relatedCertificateUrl;
    }

    public void setRelatedCertificateUrl(String relatedCertificateUrl) {
        this.relatedCertificateUrl = relatedCertificateUrl;
    }
}
