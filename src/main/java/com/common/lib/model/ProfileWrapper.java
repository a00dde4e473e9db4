/*
 * Holds the SDK settings answer: an int result code, a message, and a ProfileDetail of service
 * addresses, int switches, two raw HashMaps and an optional ProfileLocation of popup steps. A
 * reader goes through getDetail to each getter. Several fields have setters only, so code here can
 * store them but not read them back. The maps are raw, so their entries come back as Object and
 * need casts at the reader.
 */
package com.common.lib.model;

import java.util.HashMap;

/**
 * SDK urls and switches from sdk/getSs.
 */
public class ProfileWrapper {
    private int code;
    private String msg;
    private ProfileDetail detail;

    public ProfileWrapper() {
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public ProfileDetail getDetail() {
        return detail;
    }

    public void setDetail(ProfileDetail detail) {
        this.detail = detail;
    }

    /**
     * popSort stays null when the answer has no pop_sort.
     */
    public static class ProfileDetail {
        /**
         * The address fields are stored as the text passed in; none is checked for form or
         * emptiness.
         */
        private String apiUrl;
        private String registerUrl;
        private String loginUrl;
        private String rechargeUrl;
        private String vipCenterUrl;
        private String workOrderUrl;
        private String passoptUrl;
        private String websiteUrl;
        private String protocol;
        private String privacyUrl;
        private String sdkNoticeUrl;
        /**
         * An int switch that reads 0 when never set; getShowNotice returns it unchanged.
         */
        private int showNotice;
        private String showLoginChannel;
        private String loginChannelList;
        private int versionUpdate;
        private int adReport;
        private int switchType;
        private String switchUrl;
        /**
         * Has a getter and a setter; it reads 0 when setBallSwitch never ran.
         */
        private int ballSwitch;
        private int loginBtnStatus;
        /**
         * Has a setter but no getter, so code here can store it but not read it back.
         */
        private int payChannel;
        private String forgetPwdGuide;
        private int lgon;
        private int slmodel;
        /**
         * Stored as a String and returned by getPurchaseAdjustToken; it reads null until set.
         */
        private String purchaseAdjustToken;
        /**
         * A raw HashMap, so key and value types are not checked; casting an entry to String throws
         * ClassCastException if the entry holds another type.
         */
        private HashMap tokenMap;
        /**
         * Raw like tokenMap and stored by reference, so the caller and this object share one map.
         */
        private HashMap firebaseEvents;
        /**
         * getPopSort returns null when setPopSort never ran, so a reader must check before asking
         * for any step.
         */
        private ProfileLocation popSort;

        public ProfileDetail() {
        }

        public void setApiUrl(String apiUrl) {
            this.apiUrl = apiUrl;
        }

        public void setRegisterUrl(String registerUrl) {
            this.registerUrl = registerUrl;
        }

        public void setLoginUrl(String loginUrl) {
            this.loginUrl = loginUrl;
        }

        public String getRechargeUrl() {
            return rechargeUrl;
        }

        public void setRechargeUrl(String rechargeUrl) {
            this.rechargeUrl = rechargeUrl;
        }

        public String getVipCenterUrl() {
            return vipCenterUrl;
        }

        public void setVipCenterUrl(String vipCenterUrl) {
            this.vipCenterUrl = vipCenterUrl;
        }

        public String getWorkOrderUrl() {
            return workOrderUrl;
        }

        public void setWorkOrderUrl(String workOrderUrl) {
            this.workOrderUrl = workOrderUrl;
        }

        public void setPassoptUrl(String passoptUrl) {
            this.passoptUrl = passoptUrl;
        }

        public void setWebsiteUrl(String websiteUrl) {
            this.websiteUrl = websiteUrl;
        }

        public String getProtocol() {
            return protocol;
        }

        public void setProtocol(String protocol) {
            this.protocol = protocol;
        }

        public String getPrivacyUrl() {
            return privacyUrl;
        }

        public void setPrivacyUrl(String privacyUrl) {
            this.privacyUrl = privacyUrl;
        }

        public String getSdkNoticeUrl() {
            return sdkNoticeUrl;
        }

        public void setSdkNoticeUrl(String sdkNoticeUrl) {
            this.sdkNoticeUrl = sdkNoticeUrl;
        }

        public int getShowNotice() {
            return showNotice;
        }

        public void setShowNotice(int showNotice) {
            this.showNotice = showNotice;
        }

        public void setShowLoginChannel(String showLoginChannel) {
            this.showLoginChannel = showLoginChannel;
        }

        public void setLoginChannelList(String loginChannelList) {
            this.loginChannelList = loginChannelList;
        }

        public void setVersionUpdate(int versionUpdate) {
            this.versionUpdate = versionUpdate;
        }

        public void setAdReport(int adReport) {
            this.adReport = adReport;
        }

        public void setSwitchType(int switchType) {
            this.switchType = switchType;
        }

        public void setSwitchUrl(String switchUrl) {
            this.switchUrl = switchUrl;
        }

        public int getBallSwitch() {
            return ballSwitch;
        }

        public void setBallSwitch(int ballSwitch) {
            this.ballSwitch = ballSwitch;
        }

        public void setLoginBtnStatus(int loginBtnStatus) {
            this.loginBtnStatus = loginBtnStatus;
        }

        public void setPayChannel(int payChannel) {
            this.payChannel = payChannel;
        }

        public void setForgetPwdGuide(String forgetPwdGuide) {
            this.forgetPwdGuide = forgetPwdGuide;
        }

        public void setLgon(int lgon) {
            this.lgon = lgon;
        }

        public int getSlmodel() {
            return slmodel;
        }

        public void setSlmodel(int slmodel) {
            this.slmodel = slmodel;
        }

        public String getPurchaseAdjustToken() {
            return purchaseAdjustToken;
        }

        public void setPurchaseAdjustToken(String purchaseAdjustToken) {
            this.purchaseAdjustToken = purchaseAdjustToken;
        }

        /**
         * Returns the stored map itself, not a copy, so changes through it alter this object's
         * map.
         */
        public HashMap getTokenMap() {
            return tokenMap;
        }

        public void setTokenMap(HashMap tokenMap) {
            this.tokenMap = tokenMap;
        }

        /**
         * Returns the same map object that setFirebaseEvents stored.
         */
        public HashMap getFirebaseEvents() {
            return firebaseEvents;
        }

        public void setFirebaseEvents(HashMap firebaseEvents) {
            this.firebaseEvents = firebaseEvents;
        }

        public ProfileLocation getPopSort() {
            return popSort;
        }

        public void setPopSort(ProfileLocation popSort) {
            this.popSort = popSort;
        }

        /**
         * pop_sort: the step of each post-login popup (package, comment, mobile, email); 0 means never.
         */
        public static class ProfileLocation {
            /**
             * Each step is an int that reads 0 until its setter runs, so a step that was never set
             * reads the same as an explicit 0, which the class comment says means never.
             */
            private int packageStep;
            private int commentStep;
            private int mobileStep;
            private int emailStep;

            public ProfileLocation() {
            }

            public int getPackageStep() {
                return packageStep;
            }

            public void setPackageStep(int packageStep) {
                this.packageStep = packageStep;
            }

            public int getCommentStep() {
                return commentStep;
            }

            public void setCommentStep(int commentStep) {
                this.commentStep = commentStep;
            }

            public int getMobileStep() {
                return mobileStep;
            }

            public void setMobileStep(int mobileStep) {
                this.mobileStep = mobileStep;
            }

            public int getEmailStep() {
                return emailStep;
            }

            public void setEmailStep(int emailStep) {
                this.emailStep = emailStep;
            }
        }
    }
}
