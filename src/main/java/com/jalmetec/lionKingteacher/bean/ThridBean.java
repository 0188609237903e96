/*
 * Holds a result made of a success flag, a code, a message, several token strings and a nested
 * user record, all as plain mutable data with no validation. Values go in through the setters and
 * come back unchanged through the getters. The nested UserEntity is kept by reference, so later
 * changes made through getUser() are seen by this object. Unset strings and the user read as null,
 * and the flag reads as false.
 */
package com.jalmetec.lionKingteacher.bean;

public class ThridBean {
    private String accid;
    private String code;
    private String resMessage;
    /**
     * Primitive boolean, so a result that never had setSuccess called reads as false, the same as
     * an explicit failure.
     */
    private boolean success;
    private String thirdToken;
    /**
     * Null when no user was set, so callers reading getUser() need to check before reaching into
     * its fields.
     */
    private UserEntity user;
    private String yxtoken;

    public String getYxtoken() {
        return yxtoken;
    }

    public void setYxtoken(String yxtoken) {
        this.yxtoken = yxtoken;
    }

    /**
     * Both isSuccess and getSuccess return this same field, so either name gives the same value.
     */
    public boolean isSuccess() {
        return success;
    }

    public String getAccid() {
        return accid;
    }

    public void setAccid(String accid) {
        this.accid = accid;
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

    /**
     * Keeps the given reference without copying, so the caller and this bean share one UserEntity
     * instance.
     */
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
     * Static nested class, so it can be created without an enclosing ThridBean. Many of its fields
     * are typed Object, so whatever value is assigned is held as is and callers must check its
     * runtime type before use.
     */
    public static class UserEntity {
        private int id;
        /**
         * Object-typed fields start as null and carry no type guarantee; a getter may hand back a
         * String, a number or anything else that was set.
         */
        private Object birthday;
        private Object city;
        private Object country;
        private Object rytoken;
        private Object deliveryAddressFk;
        private Object description;
        private Object detailaddress;
        private Object email;
        private String imgpath;
        /**
         * isThird, isValid, status and type are primitive ints, so they read as 0 when never set;
         * no set of allowed values is checked here.
         */
        private int isThird;
        private int isValid;
        private Object nationality;
        private Object nickname;
        /**
         * Stored and returned as the same String given to setPassword, with no transformation in
         * this class.
         */
        private String password;
        private String phone;
        private Object province;
        private Object introduceAudio;
        private Object imageurl;
        /**
         * A long, unlike the int fields, so it can hold values beyond the int range; its unit is
         * not fixed by this class.
         */
        private long regionTime;
        private Object score;
        private Object sex;
        private int status;
        private Object thirdflag;
        private int type;
        private Object number;
        private Object updateTime;
        private Object validTime;

        /**
         * Each setter below only assigns its field, with no range check, null check or side
         * effect, so calling them in any order leaves the same final state.
         */
        public void setId(int id) {
            this.id = id;
        }

        public void setBirthday(Object birthday) {
            this.birthday = birthday;
        }

        public void setCity(Object city) {
            this.city = city;
        }

        public void setCountry(Object country) {
            this.country = country;
        }

        public void setRytoken(Object rytoken) {
            this.rytoken = rytoken;
        }

        public void setDeliveryAddressFk(Object deliveryAddressFk) {
            this.deliveryAddressFk = deliveryAddressFk;
        }

        public void setDescription(Object description) {
            this.description = description;
        }

        public void setDetailaddress(Object detailaddress) {
            this.detailaddress = detailaddress;
        }

        public void setEmail(Object email) {
            this.email = email;
        }

        public void setImgpath(String imgpath) {
            this.imgpath = imgpath;
        }

        public void setIsThird(int isThird) {
            this.isThird = isThird;
        }

        public void setIsValid(int isValid) {
            this.isValid = isValid;
        }

        public void setNationality(Object nationality) {
            this.nationality = nationality;
        }

        public void setNickname(Object nickname) {
            this.nickname = nickname;
        }

        public void setPassword(String password) {
            this.password = password;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }

        public void setProvince(Object province) {
            this.province = province;
        }

        public void setIntroduceAudio(Object introduceAudio) {
            this.introduceAudio = introduceAudio;
        }

        public void setImageurl(Object imageurl) {
            this.imageurl = imageurl;
        }

        public void setRegionTime(long regionTime) {
            this.regionTime = regionTime;
        }

        public void setScore(Object score) {
            this.score = score;
        }

        public void setSex(Object sex) {
            this.sex = sex;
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

        public void setNumber(Object number) {
            this.number = number;
        }

        public void setUpdateTime(Object updateTime) {
            this.updateTime = updateTime;
        }

        public void setValidTime(Object validTime) {
            this.validTime = validTime;
        }

        /**
         * Each getter below returns the stored field unchanged; Object-typed results need a cast
         * or instanceof test at the call site.
         */
        public int getId() {
            return id;
        }

        public Object getBirthday() {
            return birthday;
        }

        public Object getCity() {
            return city;
        }

        public Object getCountry() {
            return country;
        }

        public Object getRytoken() {
            return rytoken;
        }

        public Object getDeliveryAddressFk() {
            return deliveryAddressFk;
        }

        public Object getDescription() {
            return description;
        }

        public Object getDetailaddress() {
            return detailaddress;
        }

        public Object getEmail() {
            return email;
        }

        public String getImgpath() {
            return imgpath;
        }

        public int getIsThird() {
            return isThird;
        }

        public int getIsValid() {
            return isValid;
        }

        public Object getNationality() {
            return nationality;
        }

        public Object getNickname() {
            return nickname;
        }

        public String getPassword() {
            return password;
        }

        public String getPhone() {
            return phone;
        }

        public Object getProvince() {
            return province;
        }

        public Object getIntroduceAudio() {
            return introduceAudio;
        }

        public Object getImageurl() {
            return imageurl;
        }

        public long getRegionTime() {
            return regionTime;
        }

        public Object getScore() {
            return score;
        }

        public Object getSex() {
            return sex;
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

        public Object getNumber() {
            return number;
        }

        public Object getUpdateTime() {
            return updateTime;
        }

        public Object getValidTime() {
            return validTime;
        }
    }
}
