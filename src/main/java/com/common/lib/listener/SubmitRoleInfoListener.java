/*
 * Callback pair reporting whether submitting role info succeeded or failed, with no details.
 */
package com.common.lib.listener;

public interface SubmitRoleInfoListener {
    /**
     * @Description:提交角色信息成功
     */
    void submitRoleinfoSuccess();

    /**
     * @Description:这个提交角色信息失败
     */
    void submitRoleinfoerror();
}
