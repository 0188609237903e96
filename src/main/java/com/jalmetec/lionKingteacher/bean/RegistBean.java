/*
 * Carries the reply to a registration request: a success flag, a code, a message, a token and a
 * nested user record. Each field is set and read through its own accessor with no checks or
 * conversion, so every value is exactly what was last set. The user record mixes typed fields with
 * many fields declared as Object. Those accept any value and must be type-checked or cast by
 * whoever reads them.
 */
package com.jalmetec.lionKingteacher.bean;

/**
 * 老师注册后的信息返回
 */
public class RegistBean {

    /**
     * Null until setUser is called, so a caller writing getUser().getId() needs a null check
     * first.
     */
    private UserEntity user;
    private String code;
    /**
     * Defaults to false, so a reply that never sets it reads as unsuccessful.
     */
    private boolean success;
    private String resMessage;

    public void setToken(String token) {
        this.token = token;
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

    /**
     * Field order has no effect in Java, so declaring it below the setters changes nothing; it is
     * null until setToken runs.
     */
    private String token;

    public String getToken() {
        return token;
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

    /**
     * Returns the primitive, so a flag that was never set cannot be told apart from an explicit
     * false.
     */
    public boolean getSuccess() {
        return success;
    }

    /**
     * Declared static, so it can be created without an outer instance. Its primitive fields read 0
     * until set, and its Object and String fields read null.
     */
    public static class UserEntity {

        private int id;
        /**
         * Object-typed fields such as this one hold whatever value was assigned, so a reader needs
         * an instanceof check before casting; casting a Double to String, for example, throws
         * ClassCastException.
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
         * isThird and isValid are ints, not booleans, so any int value is accepted and no range is
         * enforced here.
         */
        private int isThird;
        private int isValid;
        private String nationality;
        private String nickname;
        /**
         * Stored and returned exactly as given, with no transformation in this class.
         */
        private String password;
        private String phone;
        private Object province;
        /**
         * A long rather than an int, so values above 2147483647 fit without overflow.
         */
        private long regionTime;
        private int score;
        private Object sex;
        private int status;
        private Object thirdflag;
        /**
         * type, status and number are plain ints with no allowed set defined here; any value,
         * including a negative one, is stored as given.
         */
        private int type;
        private int number;
        private Object updateTime;
        private Object validTime;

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

        public void setNationality(String nationality) {
            this.nationality = nationality;
        }

        public void setNickname(String nickname) {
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

        public void setRegionTime(long regionTime) {
            this.regionTime = regionTime;
        }

        public void setScore(int score) {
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

        public void setNumber(int number) {
            this.number = number;
        }

        public void setUpdateTime(Object updateTime) {
            this.updateTime = updateTime;
        }

        public void setValidTime(Object validTime) {
            this.validTime = validTime;
        }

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

        public String getNationality() {
            return nationality;
        }

        public String getNickname() {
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

        public long getRegionTime() {
            return regionTime;
        }

        public int getScore() {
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

        public int getNumber() {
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
