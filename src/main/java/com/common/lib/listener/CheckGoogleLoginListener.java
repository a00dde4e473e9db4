/*
 * Receives a Google login check's result: a Marker, or error text.
 */
package com.common.lib.listener;

import com.common.lib.model.Marker;

public interface CheckGoogleLoginListener {
    void checkgoogleLoginSuccess(Marker marker);
    void checkgoogleLoginError(String error);
}
