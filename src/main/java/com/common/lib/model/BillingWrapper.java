package com.common.lib.model;

/**
 * Float icon and gift bag config from sdk/iosComment.
 */
public class BillingWrapper {
    private int code;
    private String msg;
    private BillingDetail detail;

    public BillingWrapper() {
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public BillingDetail getDetail() {
        return detail;
    }

    public void setDetail(BillingDetail detail) {
        this.detail = detail;
    }

    public static class BillingDetail {
        private String isShow;
        private String orderId;
        private String signature;
        private String packageName;
        private String giftLimit;
        private String giftFlag;
        private String delaySeconds;
        private String renewState;
        private String purchaseData;
        private String force;
        private String ver;
        private String ver2;
        private String btnHideSeconds;
        private String closeBtnWidth;
        private String closeBtnHeight;
        private String token;
        private String iconHByRoleinfo;
        private String appId;
        private String commentType;
        private String description;
        private String title;
        private String price;

        public BillingDetail() {
        }

        public String getIsShow() {
            return isShow;
        }

        public void setIsShow(String isShow) {
            this.isShow = isShow;
        }

        public String getOrderId() {
            return orderId;
        }

        public void setOrderId(String orderId) {
            this.orderId = orderId;
        }

        public void setSignature(String signature) {
            this.signature = signature;
        }

        public String getPackageName() {
            return packageName;
        }

        public void setPackageName(String packageName) {
            this.packageName = packageName;
        }

        public String getGiftLimit() {
            return giftLimit;
        }

        public void setGiftLimit(String giftLimit) {
            this.giftLimit = giftLimit;
        }

        public String getGiftFlag() {
            return giftFlag;
        }

        public void setGiftFlag(String giftFlag) {
            this.giftFlag = giftFlag;
        }

        public String getDelaySeconds() {
            return delaySeconds;
        }

        public void setDelaySeconds(String delaySeconds) {
            this.delaySeconds = delaySeconds;
        }

        public String getRenewState() {
            return renewState;
        }

        public void setRenewState(String renewState) {
            this.renewState = renewState;
        }

        public String getPurchaseData() {
            return purchaseData;
        }

        public void setPurchaseData(String purchaseData) {
            this.purchaseData = purchaseData;
        }

        public void setForce(String force) {
            this.force = force;
        }

        public void setVer(String ver) {
            this.ver = ver;
        }

        public void setVer2(String ver2) {
            this.ver2 = ver2;
        }

        public void setBtnHideSeconds(String btnHideSeconds) {
            this.btnHideSeconds = btnHideSeconds;
        }

        public void setCloseBtnWidth(String closeBtnWidth) {
            this.closeBtnWidth = closeBtnWidth;
        }

        public void setCloseBtnHeight(String closeBtnHeight) {
            this.closeBtnHeight = closeBtnHeight;
        }

        public String getToken() {
            return token;
        }

        public void setToken(String token) {
            this.token = token;
        }

        public void setIconHByRoleinfo(String iconHByRoleinfo) {
            this.iconHByRoleinfo = iconHByRoleinfo;
        }

        public void setAppId(String appId) {
            this.appId = appId;
        }

        public void setCommentType(String commentType) {
            this.commentType = commentType;
        }

        public String getDescription() {
            return description;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setPrice(String price) {
            this.price = price;
        }
    }
}
