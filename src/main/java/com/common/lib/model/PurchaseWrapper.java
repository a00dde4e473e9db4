/*
 * Holds a response envelope of an int code, a message and one nested detail object that carries a
 * popup's settings. Callers reach the settings through getDetail, which returns null until
 * setDetail has run. Only copyFlag and force are ints. Every other detail field is a String, so
 * sizes, positions and seconds such as closeBtnWidth or btnHideSeconds arrive as text, and any
 * numeric use needs parsing by whoever reads them.
 */
package com.common.lib.model;

/**
 * Rating popup config from sdk/androidComment.
 */
public class PurchaseWrapper {
    private int code;
    private String msg;
    /**
     * Null until setDetail is called. getDetail returns it as stored, so callers must check for
     * null before reading any setting.
     */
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

    /**
     * Static nested class, so instances exist without a PurchaseWrapper and can be built and
     * filled on their own.
     */
    public static class PurchaseDetail {
        /**
         * Held as text, not as a boolean. getIsOpen returns whatever string was set, so any open
         * test compares strings.
         */
        private String isOpen;
        private String openUrl;
        private String bgImg;
        /**
         * The frequency is kept as text, and this class sets no unit or allowed range for it.
         */
        private String pushFrequency;
        private String clear;
        private String afterHide;
        private String codeImg;
        private String btnHideSeconds;
        /**
         * Close-button width and height are text. Like the icon position and size fields, they get
         * no unit or range check here.
         */
        private String closeBtnWidth;
        private String closeBtnHeight;
        private String copyContent;
        private String iconX;
        private String iconY;
        private String iconSize;
        /**
         * The high and low star grades each pair an image with a code string. The two pairs are
         * set independently, and either may be null.
         */
        private String starHighGradeImg;
        private String starHighGradeCode;
        private String starLowGradeImg;
        private String starLowGradeCode;
        private String userCondition;
        /**
         * One of only two int fields; it reads 0 when never set.
         */
        private int copyFlag;
        /**
         * An int like copyFlag, so an unset value is 0 rather than null.
         */
        private int force;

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

        public String getBgImg() {
            return bgImg;
        }

        public void setBgImg(String bgImg) {
            this.bgImg = bgImg;
        }

        public String getPushFrequency() {
            return pushFrequency;
        }

        public void setPushFrequency(String pushFrequency) {
            this.pushFrequency = pushFrequency;
        }

        public String getClear() {
            return clear;
        }

        public void setClear(String clear) {
            this.clear = clear;
        }

        public void setAfterHide(String afterHide) {
            this.afterHide = afterHide;
        }

        public String getCodeImg() {
            return codeImg;
        }

        public void setCodeImg(String codeImg) {
            this.codeImg = codeImg;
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

        public String getStarHighGradeImg() {
            return starHighGradeImg;
        }

        public void setStarHighGradeImg(String starHighGradeImg) {
            this.starHighGradeImg = starHighGradeImg;
        }

        public String getStarHighGradeCode() {
            return starHighGradeCode;
        }

        public void setStarHighGradeCode(String starHighGradeCode) {
            this.starHighGradeCode = starHighGradeCode;
        }

        public void setStarLowGradeImg(String starLowGradeImg) {
            this.starLowGradeImg = starLowGradeImg;
        }

        public String getStarLowGradeCode() {
            return starLowGradeCode;
        }

        public void setStarLowGradeCode(String starLowGradeCode) {
            this.starLowGradeCode = starLowGradeCode;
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

        public int getForce() {
            return force;
        }

        public void setForce(int force) {
            this.force = force;
        }
    }
}
