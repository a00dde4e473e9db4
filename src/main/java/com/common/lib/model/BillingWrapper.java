/*
 * Holds the answer behind the floating icon and gift bag popup: an int result code, a message, and
 * a BillingDetail that carries every display setting. The setters fill the objects field by field,
 * and a reader then goes through getDetail to the detail getters. Every BillingDetail value stays
 * a String, including counts, sizes and positions such as delaySeconds or iconX. A reader has to
 * parse those values and handle null for any key whose setter never ran.
 */
package com.common.lib.model;

/**
 * Float icon and gift bag config from sdk/iosComment.
 */
public class BillingWrapper {
    /**
     * Result code of the answer; it reads 0 until setCode runs, since int fields start at 0.
     */
    private int code;
    private String msg;
    /**
     * Stays null until setDetail runs, so getDetail returns null for an answer that carried no
     * detail and a reader must check before using it.
     */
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

    /**
     * Keeps each setting exactly as passed, with no parsing, trimming or checks, so an empty
     * string and null both pass through unchanged.
     */
    public static class BillingDetail {
        private String isShow;
        private String url;
        private String icon;
        private String bgImg;
        private String giftLimit;
        private String giftFlag;
        /**
         * A number of seconds held as text; Integer.parseInt on it throws NumberFormatException
         * when it is null, empty or not a whole number.
         */
        private String delaySeconds;
        private String codeImg;
        /**
         * This String code belongs to the detail and is separate from the outer int code; each has
         * its own setter, and only this one has a getter.
         */
        private String code;
        private String force;
        private String ver;
        private String ver2;
        private String btnHideSeconds;
        private String closeBtnWidth;
        private String closeBtnHeight;
        private String tips;
        private String iconHByRoleinfo;
        private String appId;
        private String commentType;
        /**
         * iconX and iconY are positions kept as text like the rest, so "10" and "10.0" are both
         * stored as given and the reader decides how to read them.
         */
        private String iconX;
        private String iconY;
        private String iconSize;

        public BillingDetail() {
        }

        public String getIsShow() {
            return isShow;
        }

        public void setIsShow(String isShow) {
            this.isShow = isShow;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }

        public String getBgImg() {
            return bgImg;
        }

        public void setBgImg(String bgImg) {
            this.bgImg = bgImg;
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

        public String getCodeImg() {
            return codeImg;
        }

        public void setCodeImg(String codeImg) {
            this.codeImg = codeImg;
        }

        public String getCode() {
            return code;
        }

        public void setCode(String code) {
            this.code = code;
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

        public String getTips() {
            return tips;
        }

        public void setTips(String tips) {
            this.tips = tips;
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

        public String getIconX() {
            return iconX;
        }

        public void setIconX(String iconX) {
            this.iconX = iconX;
        }

        public String getIconY() {
            return iconY;
        }

        public void setIconY(String iconY) {
            this.iconY = iconY;
        }

        public void setIconSize(String iconSize) {
            this.iconSize = iconSize;
        }
    }
}
