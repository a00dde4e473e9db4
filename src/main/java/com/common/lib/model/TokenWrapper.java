/*
 * Holds a response envelope of an int code, a message and a nested detail with a game id, two URLs
 * and an image address. getDetail returns null until setDetail is called, and each detail getter
 * returns null for a field never set.
 */
package com.common.lib.model;

/**
 * Coin guide popup from PlatformCoin/coinGuidePop.
 */
public class TokenWrapper {
    private int code;
    private String msg;
    private TokenDetail detail;

    public TokenWrapper() {
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public TokenDetail getDetail() {
        return detail;
    }

    public void setDetail(TokenDetail detail) {
        this.detail = detail;
    }

    public static class TokenDetail {
        private String gameId;
        /**
         * Returned exactly as stored; nothing here checks that it is an absolute URL.
         */
        private String jumpOutsideUrl;
        private String guideUrl;
        private String makeSureImage;

        public TokenDetail() {
        }

        public void setGameId(String gameId) {
            this.gameId = gameId;
        }

        public String getJumpOutsideUrl() {
            return jumpOutsideUrl;
        }

        public void setJumpOutsideUrl(String jumpOutsideUrl) {
            this.jumpOutsideUrl = jumpOutsideUrl;
        }

        public String getGuideUrl() {
            return guideUrl;
        }

        public void setGuideUrl(String guideUrl) {
            this.guideUrl = guideUrl;
        }

        public String getMakeSureImage() {
            return makeSureImage;
        }

        public void setMakeSureImage(String makeSureImage) {
            this.makeSureImage = makeSureImage;
        }
    }
}
