package com.common.lib.votersraisedistener;

/**
 * Logout outcome callbacks; a failure carries an error message string.
 */
public interface LogoutListener {
    /**
     * @Description:注销成功
     */
    void onLogoutSuccess();

    /**
     * @Description:注销失败
     * @param: error 错误信息
     */
    void onLogoutFailed(String error);
}
