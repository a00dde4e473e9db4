/*
 * Event callback type; onEvent throws as soon as it is called.
 */
package com.common.lib.centuryeachpwidget;

public class FloatCallback {
    public void onEvent() {
        throw null;
    }
}
