/*
 * Holds the answer behind the coin confirm popup: an int result code, a message, and a
 * CurrencyDetail of image addresses and links kept as strings. A reader goes through getDetail to
 * each getter. Any value whose setter never ran reads as null, and getDetail itself is null until
 * setDetail runs.
 */
package com.common.lib.model;

/**
 * Coin confirm popup images and links from PlatformCoin/coinConfirmPop.
 */
public class CurrencyWrapper {
    private int code;
    private String msg;
    private CurrencyDetail detail;

    public CurrencyWrapper() {
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public CurrencyDetail getDetail() {
        return detail;
    }

    public void setDetail(CurrencyDetail detail) {
        this.detail = detail;
    }

    public static class CurrencyDetail {
        /**
         * Has a setter but no getter, so code here can store this link but not read it back.
         */
        private String kefuUrl;
        /**
         * Each image field is stored as the exact text passed in; nothing checks that it is
         * non-empty or well formed.
         */
        private String icon;
        private String bgImg;
        private String leftIcon;
        private String rightIcon;
        private String closeIcon;
        /**
         * Stored like the images, as raw text, and returned unchanged by getGoAwayUrl.
         */
        private String goAwayUrl;

        public CurrencyDetail() {
        }

        public void setKefuUrl(String kefuUrl) {
            this.kefuUrl = kefuUrl;
        }

        public String getIcon() {
            return icon;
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

        public String getLeftIcon() {
            return leftIcon;
        }

        public void setLeftIcon(String leftIcon) {
            this.leftIcon = leftIcon;
        }

        public String getRightIcon() {
            return rightIcon;
        }

        public void setRightIcon(String rightIcon) {
            this.rightIcon = rightIcon;
        }

        public String getCloseIcon() {
            return closeIcon;
        }

        public void setCloseIcon(String closeIcon) {
            this.closeIcon = closeIcon;
        }

        public String getGoAwayUrl() {
            return goAwayUrl;
        }

        public void setGoAwayUrl(String goAwayUrl) {
            this.goAwayUrl = goAwayUrl;
        }
    }
}
