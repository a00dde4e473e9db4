package com.common.lib.model;

/**
 * Rating popup config from sdk/androidComment.
 */
public class PurchaseWrapper {
    private int code;
    private String msg;
    private PurchaseDetail detail;

    public PurchaseWrapper() {
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public PurchaseDetail getDetail() {
        return detail;
    }

    public void setDetail(PurchaseDetail detail) {
        this.detail = detail;
    }

    public static class PurchaseDetail {
        private String isOpen;
        private String openUrl;
        private String purchaseToken;
        private String pushFrequency;
        private String version;
        private String originalJson;
        private String commentTitle;
        private String btnHideSeconds;
        private String closeBtnWidth;
        private String closeBtnHeight;
        private String copyContent;
        private String iconX;
        private String iconY;
        private String iconSize;
        private String imageUrl;
        private String commentContent;
        private String price;
        private String title;
        private String userCondition;
        private int copyFlag;
        private int type;

        public PurchaseDetail() {
        }

        public String getIsOpen() {
            return isOpen;
        }

        public void setIsOpen(String isOpen) {
            this.isOpen = isOpen;
        }

        public String getOpenUrl() {
            return openUrl;
        }

        public void setOpenUrl(String openUrl) {
            this.openUrl = openUrl;
        }

        public String getPurchaseToken() {
            return purchaseToken;
        }

        public void setPurchaseToken(String purchaseToken) {
            this.purchaseToken = purchaseToken;
        }

        public String getPushFrequency() {
            return pushFrequency;
        }

        public void setPushFrequency(String pushFrequency) {
            this.pushFrequency = pushFrequency;
        }

        public String getVersion() {
            return version;
        }

        public void setVersion(String version) {
            this.version = version;
        }

        public void setOriginalJson(String originalJson) {
            this.originalJson = originalJson;
        }

        public String getCommentTitle() {
            return commentTitle;
        }

        public void setCommentTitle(String commentTitle) {
            this.commentTitle = commentTitle;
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

        public String getCopyContent() {
            return copyContent;
        }

        public void setCopyContent(String copyContent) {
            this.copyContent = copyContent;
        }

        public void setIconX(String iconX) {
            this.iconX = iconX;
        }

        public void setIconY(String iconY) {
            this.iconY = iconY;
        }

        public void setIconSize(String iconSize) {
            this.iconSize = iconSize;
        }

        public String getImageUrl() {
            return imageUrl;
        }

        public void setImageUrl(String imageUrl) {
            this.imageUrl = imageUrl;
        }

        public String getCommentContent() {
            return commentContent;
        }

        public void setCommentContent(String commentContent) {
            this.commentContent = commentContent;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getUserCondition() {
            return userCondition;
        }

        public void setUserCondition(String userCondition) {
            this.userCondition = userCondition;
        }

        public int getCopyFlag() {
            return copyFlag;
        }

        public void setCopyFlag(int copyFlag) {
            this.copyFlag = copyFlag;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }
    }
}
