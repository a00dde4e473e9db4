/*
 * Callback with one no-argument method that signals some work has finished.
 */
package com.common.lib.callbacks;

public interface CompletionListener {
    void onComplete();
}
