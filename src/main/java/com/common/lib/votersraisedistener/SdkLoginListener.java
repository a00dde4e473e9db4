package com.common.lib.votersraisedistener;

/**
 * 登录回调
 */
public interface SdkLoginListener {
    /**
     * Success passes mid, encUserId and bindEmail; failure passes a code and message.
     */
    void onLoginSuccess(String mid,String encUserId,boolean bindEmail);
    void onLoginFailed(int code,String msg);
}
