/*
 * Callback pair signalling server login success or failure, carrying no data.
 */
package com.common.lib.listener;

public interface ServiceLoginListener {
    /**
     * @Description:服务器登录成功
     */
    void serviceloginsucces();

    /**
     * @Description:服务器登录失败
     */
    void serviceloginerror();
}
