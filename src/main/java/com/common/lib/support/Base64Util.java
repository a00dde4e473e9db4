/*
 * Decodes standard Base64 text into bytes through Android's Base64 with DEFAULT flags.
 */
package com.common.lib.support;

import android.util.Base64;

public class Base64Util {

    public static byte[] decode(String value) {
        return Base64.decode(value, Base64.DEFAULT);
    }
}
