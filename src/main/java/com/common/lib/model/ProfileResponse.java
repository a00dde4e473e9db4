/*
 * Holds a user profile answer: a message, an int code, and a ProfileInfo with account, token,
 * device and app update fields. Unlike the other wrappers here, it exposes getters for code and
 * msg as well as for the detail. ProfileInfo accepts many more keys through its setters than it
 * keeps. A value passed to a non-storing setter cannot be read back afterwards, while every
 * storing setter has a matching getter.
 */
package com.common.lib.model;

/**
 * Wraps a msg, a code and a ProfileInfo detail; detail stays null until setDetail is called,
 * and code starts at 0.
 */
public class ProfileResponse {
    private String msg;
    private ProfileInfo detail;
    /**
     * Starts at 0, so getCode returns 0 until setCode runs.
     */
    private int code;

    public ProfileResponse() {
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public ProfileInfo getDetail() {
        return detail;
    }

    public void setDetail(ProfileInfo detail) {
        this.detail = detail;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    /**
     * Only some setters store their value: channelId, userId, updateAppForce, loginChannel,
     * tokenExpire, deviceBrand, authUpdatePassword, createdAt, realName, deviceId, updateAppBgImg,
     * isNew, token, name, loginDays, updateAppShow and updateAppUrl. The rest, such as
     * setCompleteRate, setUpdatedAt, setAuthUpdatePasswordForce or setEmail, accept input and
     * keep nothing, and have no matching getter.
     */
    public static class ProfileInfo {

        /**
         * An int, so a reader compares it numerically; it reads 0 when never set.
         */
        private int channelId;
        private String userId;
        /**
         * Kept as a String, while the related updateAppShow is an int, so a reader checks the two
         * with different comparisons.
         */
        private String updateAppForce;
        private String loginChannel;
        /**
         * Kept as a long, unlike the int fields, so getTokenExpire can return values beyond the int
         * range.
         */
        private long tokenExpire;
        private String deviceBrand;
        /**
         * Has both a getter and a setter; by contrast, setAuthUpdatePasswordForce stores nothing.
         */
        private int authUpdatePassword;
        /**
         * Held as an int, so only values that fit in int can be passed to setCreatedAt; it reads 0
         * when never set.
         */
        private int createdAt;
        private String realName;
        private String deviceId;
        private String updateAppBgImg;
        /**
         * Set to 0 explicitly, which matches the int default, so getIsNew returns 0 before
         * setIsNew runs.
         */
        private int isNew = 0;
        /**
         * Stored as given and returned by getToken; it reads null until setToken runs.
         */
        private String token;
        private String name;
        /**
         * A plain int counter; nothing here increments it or checks it for negative values.
         */
        private int loginDays;
        private int updateAppShow;
        private String updateAppUrl;

        public ProfileInfo() {
        }

        public int getChannelId() {
            return this.channelId;
        }

        /**
         * Accepts a value and discards it; there is no completeRate field to read it back from.
         */
        public void setCompleteRate(int completeRate) {
        }

        /**
         * Takes a long, so an int argument widens without loss.
         */
        public void setTokenExpire(long tokenExpire) {
            this.tokenExpire = tokenExpire;
        }

        public void setUpdatedAt(String updatedAt) {
        }

        public String getUserId() {
            return this.userId;
        }

        public void setAuthUpdatePasswordForce(int authUpdatePasswordForce) {
        }

        public String getName() {
            return this.name;
        }

        public void setName(String name) {
            this.name = name;
        }

        /**
         * Returns whatever setIsNew last stored, or 0 if it never ran.
         */
        public int getIsNew() {
            return this.isNew;
        }

        public void setChannelId(int channelId) {
            this.channelId = channelId;
        }

        public void setRegIp(String regIp) {
        }

        public String getDeviceBrand() {
            return this.deviceBrand;
        }

        /**
         * Stores nothing, so a safe_rate given here is lost.
         */
        public void setSafeRate(int safeRate) {
        }

        public void setLastLoginIp(String lastLoginIp) {
        }

        public int getAuthUpdatePassword() {
            return this.authUpdatePassword;
        }

        public void setGender(int gender) {
        }

        public void setStatus(String status) {
        }

        public String getUpdateAppForce() {
            return this.updateAppForce;
        }

        /**
         * Returns 0 when setUpdateAppShow never ran.
         */
        public int getUpdateAppShow() {
            return this.updateAppShow;
        }

        public void setUpdateAppShow(int updateAppShow) {
            this.updateAppShow = updateAppShow;
        }

        public void setLastLoginTime(String lastLoginTime) {
        }

        public String getLoginChannel() {
            return this.loginChannel;
        }

        /**
         * Overwrites the field's initial 0 with the given value, with no range check.
         */
        public void setIsNew(int isNew) {
            this.isNew = isNew;
        }

        public void setRegTime(String regTime) {
        }

        /**
         * Returns 0 when setTokenExpire never ran.
         */
        public long getTokenExpire() {
            return this.tokenExpire;
        }

        public void setAuthUpdatePassword(int authUpdatePassword) {
            this.authUpdatePassword = authUpdatePassword;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }

        public String getDeviceId() {
            return this.deviceId;
        }

        public int getLoginDays() {
            return this.loginDays;
        }

        /**
         * Stores the value as given; nothing here keeps it non-negative.
         */
        public void setLoginDays(int loginDays) {
            this.loginDays = loginDays;
        }

        public void setBirthday(String birthday) {
        }

        public String getRealName() {
            return this.realName;
        }

        public void setType(int type) {
        }

        public String getToken() {
            return this.token;
        }

        /**
         * Replaces any earlier token; passing null clears what getToken returns.
         */
        public void setToken(String token) {
            this.token = token;
        }

        public void setDeviceModel(String deviceModel) {
        }

        public void setPassport(String passport) {
        }

        public int getCreatedAt() {
            return this.createdAt;
        }

        /**
         * Accepts only an int, matching the field, so larger values cannot be passed in.
         */
        public void setCreatedAt(int createdAt) {
            this.createdAt = createdAt;
        }

        public void setNickname(String nickname) {
        }

        public String getUpdateAppBgImg() {
            return this.updateAppBgImg;
        }

        /**
         * Stored and read back through getDeviceBrand; setDeviceModel and setDevice store nothing.
         */
        public void setDeviceBrand(String deviceBrand) {
            this.deviceBrand = deviceBrand;
        }

        public void setDevice(String device) {
        }

        public String getUpdateAppUrl() {
            return this.updateAppUrl;
        }

        public void setUpdateAppUrl(String updateAppUrl) {
            this.updateAppUrl = updateAppUrl;
        }

        /**
         * The value is kept as text and returned by getUpdateAppForce without being parsed.
         */
        public void setUpdateAppForce(String updateAppForce) {
            this.updateAppForce = updateAppForce;
        }

        public void setAvatar(String avatar) {
        }

        public void setPassword2(String password2) {
        }

        public void setQuestion(String question) {
        }

        public void setMibao(String mibao) {
        }

        public void setKefuUrl(String kefuUrl) {
        }

        public void setMobile(String mobile) {
        }

        /**
         * Kept as a String, while channelId is an int; the two are set independently.
         */
        public void setLoginChannel(String loginChannel) {
            this.loginChannel = loginChannel;
        }

        public void setDeviceId(String deviceId) {
            this.deviceId = deviceId;
        }

        public void setRealName(String realName) {
            this.realName = realName;
        }

        public void setUpdateAppBgImg(String updateAppBgImg) {
            this.updateAppBgImg = updateAppBgImg;
        }

        public void setEmail(String email) {
        }
    }
}
