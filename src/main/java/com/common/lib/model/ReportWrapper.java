/*
 * Holds a response envelope of an int code, a message and a nested detail describing a user's coin
 * account: name, balance, coin name, pay type and current spending. getDetail returns null until
 * setDetail has run, and inside the detail only payType has a getter.
 */
package com.common.lib.model;

/**
 * Platform coin info from PlatformCoin/getCoinInfo.
 */
public class ReportWrapper {
    private int code;
    private String msg;
    private ReportDetail detail;

    public ReportWrapper() {
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public ReportDetail getDetail() {
        return detail;
    }

    public void setDetail(ReportDetail detail) {
        this.detail = detail;
    }

    public static class ReportDetail {
        private String username;
        private int coinBalance;
        private String coinName;
        /**
         * An int, so it reads 0 when the value was never set, which callers cannot tell apart from
         * an explicit 0.
         */
        private int payType;
        private String currentExpend;

        public ReportDetail() {
        }

        public void setUsername(String username) {
            this.username = username;
        }

        public void setCoinBalance(int coinBalance) {
            this.coinBalance = coinBalance;
        }

        public void setCoinName(String coinName) {
            this.coinName = coinName;
        }

        public int getPayType() {
            return payType;
        }

        public void setPayType(int payType) {
            this.payType = payType;
        }

        public void setCurrentExpend(String currentExpend) {
            this.currentExpend = currentExpend;
        }
    }
}
