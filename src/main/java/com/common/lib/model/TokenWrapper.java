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
        private String accessToken;
        private String refreshToken;
        private String scope;

        public TokenDetail() {
        }

        public void setGameId(String gameId) {
            this.gameId = gameId;
        }

        public String getAccessToken() {
            return accessToken;
        }

        public void setAccessToken(String accessToken) {
            this.accessToken = accessToken;
        }

        public String getRefreshToken() {
            return refreshToken;
        }

        public void setRefreshToken(String refreshToken) {
            this.refreshToken = refreshToken;
        }

        public String getScope() {
            return scope;
        }

        public void setScope(String scope) {
            this.scope = scope;
        }
    }
}
