/*
 * Holds a user's profile as plain mutable data with concrete types: text fields are Strings,
 * counters and flags are primitive ints, and regionTime is a long. Setters store values unchanged
 * and getters return them, with no validation or shared state, so the object reflects only the
 * last setter calls. toString joins every field into one line.
 */
package com.jalmetec.lionKingteacher.bean;

public class UserInfo {
    /**
     * Primitive int, so an unset id reads as 0, and nothing here separates a real id of 0 from a
     * missing one.
     */
    private int id;
    private String city;
    private String country;
    private String rytoken;
    private String deliveryAddressFk;
    private String description;
    private String detailaddress;
    private String email;
    private String imgpath;
    /**
     * isThird and isValid are ints rather than booleans, so any int value is accepted; the code
     * fixes no meaning or range for them.
     */
    private int isThird;
    private int isValid;
    private String nationality;
    private String nickname;
    /**
     * Stored as given, and toString includes it verbatim along with rytoken, so printing or
     * logging this object puts those values in the output.
     */
    private String password;
    private String phone;
    private String province;
    private String introduceAudio;
    private String imageurl;
    /**
     * Declared long while the other numeric fields are int, so it can hold values outside the int
     * range.
     */
    private long regionTime;
    /**
     * score, sex, status, type and number are primitive ints defaulting to 0, so an unset value
     * cannot be told apart from an explicit 0.
     */
    private int score;
    private int sex;
    private int status;
    private String thirdflag;
    private int type;
    private int number;
    /**
     * updateTime and validTime are kept as Strings, so no date parsing or format check happens in
     * this class.
     */
    private String updateTime;
    private String validTime;

    /**
     * Each setter only assigns its field, with no null or range check, and the order of calls does
     * not matter.
     */
    public void setId(int id) {
        this.id = id;
    }
    public int getId() {
        return id;
    }

    public void setCity(String city) {
        this.city = city;
    }
    public String getCity() {
        return city;
    }

    public void setCountry(String country) {
        this.country = country;
    }
    public String getCountry() {
        return country;
    }

    public void setRytoken(String rytoken) {
        this.rytoken = rytoken;
    }
    public String getRytoken() {
        return rytoken;
    }

    public void setDeliveryAddressFk(String deliveryAddressFk) {
        this.deliveryAddressFk = deliveryAddressFk;
    }
    public String getDeliveryAddressFk() {
        return deliveryAddressFk;
    }

    public void setDescription(String description) {
        this.description = description;
    }
    public String getDescription() {
        return description;
    }

    public void setDetailaddress(String detailaddress) {
        this.detailaddress = detailaddress;
    }
    public String getDetailaddress() {
        return detailaddress;
    }

    public void setEmail(String email) {
        this.email = email;
    }
    public String getEmail() {
        return email;
    }

    public void setImgpath(String imgpath) {
        this.imgpath = imgpath;
    }
    public String getImgpath() {
        return imgpath;
    }

    public void setIsThird(int isThird) {
        this.isThird = isThird;
    }
    public int getIsThird() {
        return isThird;
    }

    public void setIsValid(int isValid) {
        this.isValid = isValid;
    }
    public int getIsValid() {
        return isValid;
    }

    public void setNationality(String nationality) {
        this.nationality = nationality;
    }
    public String getNationality() {
        return nationality;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }
    public String getNickname() {
        return nickname;
    }

    public void setPassword(String password) {
        this.password = password;
    }
    public String getPassword() {
        return password;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }
    public String getPhone() {
        return phone;
    }

    public void setProvince(String province) {
        this.province = province;
    }
    public String getProvince() {
        return province;
    }

    public void setIntroduceAudio(String introduceAudio) {
        this.introduceAudio = introduceAudio;
    }
    public String getIntroduceAudio() {
        return introduceAudio;
    }

    public void setImageurl(String imageurl) {
        this.imageurl = imageurl;
    }
    public String getImageurl() {
        return imageurl;
    }

    /**
     * Returns the long unchanged; a caller storing it into an int would need an explicit cast and
     * could lose the high bits.
     */
    public long getRegionTime() {
        return regionTime;
    }

    public void setRegionTime(long regionTime) {
        this.regionTime = regionTime;
    }

    public void setScore(int score) {
        this.score = score;
    }
    public int getScore() {
        return score;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }
    public int getSex() {
        return sex;
    }

    public void setStatus(int status) {
        this.status = status;
    }
    public int getStatus() {
        return status;
    }

    public void setThirdflag(String thirdflag) {
        this.thirdflag = thirdflag;
    }
    public String getThirdflag() {
        return thirdflag;
    }

    public void setType(int type) {
        this.type = type;
    }
    public int getType() {
        return type;
    }

    public void setNumber(int number) {
        this.number = number;
    }
    public int getNumber() {
        return number;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }
    public String getUpdateTime() {
        return updateTime;
    }

    public void setValidTime(String validTime) {
        this.validTime = validTime;
    }
    public String getValidTime() {
        return validTime;
    }

    @Override
    public String toString() {
        // String concatenation turns null String fields into the text null rather than failing, so
        // a bean with id 7 and nothing else set prints starting UserInfo{id=7, city='null',
        // country='null'.
        return "UserInfo{" +
                "id=" + id +
                ", city='" + city + '\'' +
                ", country='" + country + '\'' +
                ", rytoken='" + rytoken + '\'' +
                ", deliveryAddressFk='" + deliveryAddressFk + '\'' +
                ", description='" + description + '\'' +
                ", detailaddress='" + detailaddress + '\'' +
                ", email='" + email + '\'' +
                ", imgpath='" + imgpath + '\'' +
                ", isThird=" + isThird +
                ", isValid=" + isValid +
                ", nationality='" + nationality + '\'' +
                ", nickname='" + nickname + '\'' +
                ", password='" + password + '\'' +
                ", phone='" + phone + '\'' +
                ", province='" + province + '\'' +
                ", introduceAudio='" + introduceAudio + '\'' +
                ", imageurl='" + imageurl + '\'' +
                ", regionTime=" + regionTime +
                ", score=" + score +
                ", sex=" + sex +
                ", status=" + status +
                ", thirdflag='" + thirdflag + '\'' +
                ", type=" + type +
                ", number=" + number +
                ", updateTime='" + updateTime + '\'' +
                ", validTime='" + validTime + '\'' +
                '}';
    }
}
