package com.common.lib.votersraisedistener;

/**
 * 登录回调
 */
public interface SdkLoginListener {
    /**
     * Success passes token, userId and newUser; failure passes a code and message.
     */
    void onLoginSuccess(String token,String userId,boolean newUser);
    void onLoginFailed(int code,String msg);
}
