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
        private String symbol;
        private String name;
        private String code;
        private String format;
        private String rate;
        private String decimals;
        private String goAwayUrl;

        public CurrencyDetail() {
        }

        public void setSymbol(String symbol) {
            this.symbol = symbol;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getCode() {
            return code;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public String getFormat() {
            return format;
        }

        public void setFormat(String format) {
            this.format = format;
        }

        public String getRate() {
            return rate;
        }

        public void setRate(String rate) {
            this.rate = rate;
        }

        public String getDecimals() {
            return decimals;
        }

        public void setDecimals(String decimals) {
            this.decimals = decimals;
        }

        public String getGoAwayUrl() {
            return goAwayUrl;
        }

        public void setGoAwayUrl(String goAwayUrl) {
            this.goAwayUrl = goAwayUrl;
        }
    }
}
