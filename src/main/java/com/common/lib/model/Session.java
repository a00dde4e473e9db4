/*
 * Lazy singleton: getInstance creates the instance on first call and returns it afterward. No
 * method here assigns accountId or accountToken, so they read null.
 */
package com.common.lib.model;

public class Session {

    private static Session instance;
    private String accountId;
    private String accountToken;

    private Session() {
    }

    public static Session getInstance() {
        if (instance == null) {
            instance = new Session();
        }
        return instance;
    }

    public String getAccountId() {
        return this.accountId;
    }

    public String getAccountToken() {
        return this.accountToken;
    }
}
