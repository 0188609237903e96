/*
 * Holds a boolean success, a String code, a message, four further Strings and one nested
 * UserEntity record. Every accessor assigns or returns its field directly, so nothing here checks
 * that success and code agree, or that user is present when success is true. Unset fields stay
 * null, and success stays false until setSuccess is called.
 */
package com.jalmetec.lionKingteacher.bean;

public class BindPhoneBean {
    /**
     * Stored as given; no method here trims or checks it, and getThirdToken returns null until it
     * is set.
     */
    private String thirdToken;
    private String resMessage;
    /**
     * code is a String, so comparing it with a number takes parsing or a string comparison, and it
     * may be null.
     */
    private String code;
    /**
     * Null until setUser runs, so callers should check it before reading any user field.
     */
    private UserEntity user;
    /**
     * Read through getSuccess rather than isSuccess. The value is a primitive, so a missing value
     * cannot be told apart from an explicit false.
     */
    private boolean success;
    /**
     * accid and yxtoken are set independently of user, so nothing keeps them consistent with the
     * nested record.
     */
    private String accid;
    private String yxtoken;

    public String getAccid() {
        return accid;
    }

    public void setAccid(String accid) {
        this.accid = accid;
    }

    public String getYxtoken() {
        return yxtoken;
    }

    public void setYxtoken(String yxtoken) {
        this.yxtoken = yxtoken;
    }

    public void setThirdToken(String thirdToken) {
        this.thirdToken = thirdToken;
    }

    public void setResMessage(String resMessage) {
        this.resMessage = resMessage;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setUser(UserEntity user) {
        this.user = user;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public String getThirdToken() {
        return thirdToken;
    }

    public String getResMessage() {
        return resMessage;
    }

    public String getCode() {
        return code;
    }

    public UserEntity getUser() {
        return user;
    }

    public boolean getSuccess() {
        return success;
    }

    /**
     * Of its 28 fields, 20 are typed Object, 2 are String and 6 are primitive, so most getters
     * return an untyped value that callers must check with instanceof before casting. A wrong cast
     * throws ClassCastException, and an unset Object field returns null.
     */
    public static class UserEntity {
        private Object rytoken;
        private String password;
        /**
         * nickname is Object even though the outer message fields are Strings. String.valueOf
         * turns a null nickname into the text "null", so display code needs a null check first.
         */
        private Object nickname;
        private String phone;
        private Object deliveryAddressFk;
        /**
         * A primitive int, so a user record with no id reports 0 rather than null.
         */
        private int id;
        private Object description;
        private Object score;
        private Object province;
        private Object city;
        private Object country;
        private Object introduceAudio;
        private Object detailaddress;
        private Object imageurl;
        /**
         * A long, so values past the int limit of 2147483647 fit; it defaults to 0 when absent.
         */
        private long regionTime;
        private Object updateTime;
        private Object number;
        /**
         * status, type, isValid and isThird are ints, not booleans. Nothing here gives meaning to
         * their values, and an unset one reads as 0.
         */
        private int status;
        private Object thirdflag;
        private int type;
        private Object sex;
        private Object email;
        private int isValid;
        private Object birthday;
        private Object validTime;
        /**
         * imgpath and imageurl are two separate Object fields with their own accessors; setting
         * one leaves the other unchanged.
         */
        private Object imgpath;
        private Object nationality;
        private int isThird;

        public void setRytoken(Object rytoken) {
            this.rytoken = rytoken;
        }

        public void setPassword(String password) {
            this.password = password;
        }

        public void setNickname(Object nickname) {
            this.nickname = nickname;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }

        public void setDeliveryAddressFk(Object deliveryAddressFk) {
            this.deliveryAddressFk = deliveryAddressFk;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setDescription(Object description) {
            this.description = description;
        }

        public void setScore(Object score) {
            this.score = score;
        }

        public void setProvince(Object province) {
            this.province = province;
        }

        public void setCity(Object city) {
            this.city = city;
        }

        public void setCountry(Object country) {
            this.country = country;
        }

        public void setIntroduceAudio(Object introduceAudio) {
            this.introduceAudio = introduceAudio;
        }

        public void setDetailaddress(Object detailaddress) {
            this.detailaddress = detailaddress;
        }

        public void setImageurl(Object imageurl) {
            this.imageurl = imageurl;
        }

        public void setRegionTime(long regionTime) {
            this.regionTime = regionTime;
        }

        public void setUpdateTime(Object updateTime) {
            this.updateTime = updateTime;
        }

        public void setNumber(Object number) {
            this.number = number;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public void setThirdflag(Object thirdflag) {
            this.thirdflag = thirdflag;
        }

        public void setType(int type) {
            this.type = type;
        }

        public void setSex(Object sex) {
            this.sex = sex;
        }

        public void setEmail(Object email) {
            this.email = email;
        }

        public void setIsValid(int isValid) {
            this.isValid = isValid;
        }

        public void setBirthday(Object birthday) {
            this.birthday = birthday;
        }

        public void setValidTime(Object validTime) {
            this.validTime = validTime;
        }

        public void setImgpath(Object imgpath) {
            this.imgpath = imgpath;
        }

        public void setNationality(Object nationality) {
            this.nationality = nationality;
        }

        public void setIsThird(int isThird) {
            this.isThird = isThird;
        }

        public Object getRytoken() {
            return rytoken;
        }

        public String getPassword() {
            return password;
        }

        public Object getNickname() {
            return nickname;
        }

        public String getPhone() {
            return phone;
        }

        public Object getDeliveryAddressFk() {
            return deliveryAddressFk;
        }

        public int getId() {
            return id;
        }

        public Object getDescription() {
            return description;
        }

        public Object getScore() {
            return score;
        }

        public Object getProvince() {
            return province;
        }

        public Object getCity() {
            return city;
        }

        public Object getCountry() {
            return country;
        }

        public Object getIntroduceAudio() {
            return introduceAudio;
        }

        public Object getDetailaddress() {
            return detailaddress;
        }

        public Object getImageurl() {
            return imageurl;
        }

        public long getRegionTime() {
            return regionTime;
        }

        public Object getUpdateTime() {
            return updateTime;
        }

        public Object getNumber() {
            return number;
        }

        public int getStatus() {
            return status;
        }

        public Object getThirdflag() {
            return thirdflag;
        }

        public int getType() {
            return type;
        }

        public Object getSex() {
            return sex;
        }

        public Object getEmail() {
            return email;
        }

        public int getIsValid() {
            return isValid;
        }

        public Object getBirthday() {
            return birthday;
        }

        public Object getValidTime() {
            return validTime;
        }

        public Object getImgpath() {
            return imgpath;
        }

        public Object getNationality() {
            return nationality;
        }

        public int getIsThird() {
            return isThird;
        }
    }


}
