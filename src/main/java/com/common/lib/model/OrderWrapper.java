/*
 * Holds the answer behind the refund popup: an int result code, a message, and an OrderDetail with
 * int flags, counts and delays plus title, content and service link text. Its payload sits under
 * getData and setData rather than getDetail. A reader reaches values through getData, which stays
 * null until setData runs.
 */
package com.common.lib.model;

/**
 * Refund popup config from sdk/rPCg.
 */
public class OrderWrapper {
    private int code;
    private String msg;
    /**
     * Named data, unlike the detail field of the sibling wrappers, so any key-based mapping must
     * use data for this class.
     */
    private OrderDetail data;

    public OrderWrapper() {
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public OrderDetail getData() {
        return data;
    }

    public void setData(OrderDetail data) {
        this.data = data;
    }

    /**
     * Mixes int flags and counts with String text; the ints read 0 when never set and the Strings
     * read null.
     */
    public static class OrderDetail {
        private int isShow;
        private String title;
        private String content;
        /**
         * closeFlag1 and closeFlag2 are two independent ints; nothing links their values or checks
         * their range.
         */
        private int closeFlag2;
        private int serviceFlag;
        private int closeFlag1;
        /**
         * A count of seconds stored as given; a negative or zero value is not rejected here.
         */
        private int countdownSeconds;
        private int page;
        /**
         * Stored and returned as is; nothing here decrements it, so any counting down happens in
         * the caller.
         */
        private int remainingFailures;
        /**
         * autoCloseFlag, autoCloseCount and autoCloseDelay are kept side by side; nothing here
         * requires the count or delay to be set when the flag is.
         */
        private int autoCloseFlag;
        private int autoCloseCount;
        private int autoCloseDelay;
        private String serviceUrl;

        public OrderDetail() {
        }

        public int getIsShow() {
            return isShow;
        }

        public void setIsShow(int isShow) {
            this.isShow = isShow;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public int getCloseFlag2() {
            return closeFlag2;
        }

        public void setCloseFlag2(int closeFlag2) {
            this.closeFlag2 = closeFlag2;
        }

        public int getServiceFlag() {
            return serviceFlag;
        }

        public void setServiceFlag(int serviceFlag) {
            this.serviceFlag = serviceFlag;
        }

        public int getCloseFlag1() {
            return closeFlag1;
        }

        public void setCloseFlag1(int closeFlag1) {
            this.closeFlag1 = closeFlag1;
        }

        public int getCountdownSeconds() {
            return countdownSeconds;
        }

        public void setCountdownSeconds(int countdownSeconds) {
            this.countdownSeconds = countdownSeconds;
        }

        public int getPage() {
            return page;
        }

        public void setPage(int page) {
            this.page = page;
        }

        public int getRemainingFailures() {
            return remainingFailures;
        }

        public void setRemainingFailures(int remainingFailures) {
            this.remainingFailures = remainingFailures;
        }

        public int getAutoCloseFlag() {
            return autoCloseFlag;
        }

        public void setAutoCloseFlag(int autoCloseFlag) {
            this.autoCloseFlag = autoCloseFlag;
        }

        public int getAutoCloseCount() {
            return autoCloseCount;
        }

        public void setAutoCloseCount(int autoCloseCount) {
            this.autoCloseCount = autoCloseCount;
        }

        public int getAutoCloseDelay() {
            return autoCloseDelay;
        }

        public void setAutoCloseDelay(int autoCloseDelay) {
            this.autoCloseDelay = autoCloseDelay;
        }

        public String getServiceUrl() {
            return serviceUrl;
        }

        public void setServiceUrl(String serviceUrl) {
            this.serviceUrl = serviceUrl;
        }
    }
}
