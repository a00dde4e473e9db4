/*
 * Lazily built singleton that passes dispatchEvent on to a held FloatCallback. Double-checked
 * locking on a volatile field means only one instance is created, even across threads.
 */
package com.common.lib.centuryeachpwidget;

public class FloatHelper {
    private FloatHelper() {
    }

    private static volatile FloatHelper instance = null;

    public static FloatHelper getInstance() {
        if (instance == null) {
            synchronized (FloatHelper.class) {
                if (instance == null) {
                    instance = new FloatHelper();
                }
            }
        }
        return instance;
    }

    private FloatCallback callback;

    /**
     * Does nothing while no callback is held.
     */
    public void dispatchEvent() {
        if (callback != null) {
            callback.onEvent();
        }
    }
}
