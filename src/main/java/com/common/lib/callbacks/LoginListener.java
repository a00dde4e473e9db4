/*
 * Callback for a Facebook login attempt that reports a LoginResult, an error string or a
 * cancellation.
 */
package com.common.lib.callbacks;

import com.facebook.login.LoginResult;

public interface LoginListener{
    void onSuccess(LoginResult loginResult);
    void onError(String error);
    void onCancel();
}
