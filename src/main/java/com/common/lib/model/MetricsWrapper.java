/*
 * Holds the answer behind the bind mobile popup: an int result code, a message, and a
 * MetricsDetail of int settings for show count, open flag, force flag, show time and position.
 * Every int starts at 0, so a value that was never set reads as 0, and a reader cannot tell it
 * apart from an explicit 0.
 */
package com.common.lib.model;

/**
 * Bind mobile popup config from sdk/getBindMobilePopupConf.
 */
public class MetricsWrapper {
    private int code;
    private String msg;
    private MetricsDetail detail;

    public MetricsWrapper() {
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public MetricsDetail getDetail() {
        return detail;
    }

    public void setDetail(MetricsDetail detail) {
        this.detail = detail;
    }

    /**
     * showPosition is not in the parsed answer and stays 0.
     */
    public static class MetricsDetail {
        /**
         * How many times the popup is shown, stored as an int; a negative value is kept as given,
         * since the setter does not check it.
         */
        private int showNumber;
        private int isOpen;
        private int isForce;
        private int showTime;
        private int showPosition;

        public MetricsDetail() {
        }

        public int getShowNumber() {
            return showNumber;
        }

        public void setShowNumber(int showNumber) {
            this.showNumber = showNumber;
        }

        public int getIsOpen() {
            return isOpen;
        }

        public void setIsOpen(int isOpen) {
            this.isOpen = isOpen;
        }

        public int getIsForce() {
            return isForce;
        }

        public void setIsForce(int isForce) {
            this.isForce = isForce;
        }

        public int getShowTime() {
            return showTime;
        }

        public void setShowTime(int showTime) {
            this.showTime = showTime;
        }

        public int getShowPosition() {
            return showPosition;
        }
    }
}
