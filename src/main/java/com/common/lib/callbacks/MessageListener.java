/*
 * Callback that reports either a message string or a failure with an int code and a message.
 */
package com.common.lib.callbacks;

public interface MessageListener {

    void onFailure(int code, String message);
    void onMessage(String message);
}
