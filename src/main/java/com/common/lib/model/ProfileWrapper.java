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

    public void reserveInt(int code) {
        this.code = code;
    }

    public void reserveString(String msg) {
        this.msg = msg;
    }

    public ProfileDetail getDetail() {
        return detail;
    }

    public void setDetail(ProfileDetail detail) {
        this.detail = detail;
    }

    /**
     * location stays null when the answer has no pop_sort.
     */
    public static class ProfileDetail {
        private String apiUrl;
        private String registerUrl;
        private String loginUrl;
        private String rechargeUrl;
        private String vipCenterUrl;
        private String workOrderUrl;
        private String passoptUrl;
        private String websiteUrl;
        private String protocol;
        private String homePageUrl;
        private String path;
        private int showNotice;
        private String showLoginChannel;
        private String loginChannelList;
        private int versionUpdate;
        private int adReport;
        private int switchType;
        private String switchUrl;
        private int detailSwitch;
        private int loginBtnStatus;
        private int payChannel;
        private String forgetPwdGuide;
        private int lgon;
        private int code;
        private String url;
        private HashMap tokenMap;
        private HashMap options;
        private ProfileLocation location;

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

        public String getHomePageUrl() {
            return homePageUrl;
        }

        public void setHomePageUrl(String homePageUrl) {
            this.homePageUrl = homePageUrl;
        }

        public String getPath() {
            return path;
        }

        public void setPath(String path) {
            this.path = path;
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

        public int getDetailSwitch() {
            return detailSwitch;
        }

        public void setDetailSwitch(int detailSwitch) {
            this.detailSwitch = detailSwitch;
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

        public int getCode() {
            return code;
        }

        public void setCode(int code) {
            this.code = code;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public HashMap getTokenMap() {
            return tokenMap;
        }

        public void setTokenMap(HashMap tokenMap) {
            this.tokenMap = tokenMap;
        }

        public HashMap getOptions() {
            return options;
        }

        public void setOptions(HashMap options) {
            this.options = options;
        }

        public ProfileLocation getLocation() {
            return location;
        }

        public void setLocation(ProfileLocation location) {
            this.location = location;
        }

        /**
         * pop_sort: the step of each post-login popup (package, comment, mobile, email); 0 means never.
         */
        public static class ProfileLocation {
            private int packageCode;
            private int width;
            private int height;
            private int depth;

            public ProfileLocation() {
            }

            public int getPackageCode() {
                return packageCode;
            }

            public void setPackageCode(int packageCode) {
                this.packageCode = packageCode;
            }

            public int getWidth() {
                return width;
            }

            public void setWidth(int width) {
                this.width = width;
            }

            public int getHeight() {
                return height;
            }

            public void setHeight(int height) {
                this.height = height;
            }

            public int getDepth() {
                return depth;
            }

            public void setDepth(int depth) {
                this.depth = depth;
            }
        }
    }
}
