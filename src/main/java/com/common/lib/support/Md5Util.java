/*
 * Turns a byte array into its MD5 digest as 32 lowercase hex characters. If the platform has no
 * MD5 algorithm, it returns an empty string.
 */
package com.common.lib.support;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public final class Md5Util {

    public static String md5(byte[] data) {
        MessageDigest digest;
        try {
            digest = MessageDigest.getInstance("MD5");
        } catch (NoSuchAlgorithmException e) {
            return "";
        }
        digest.update(data);

        byte[] res = digest.digest();
        StringBuffer result = new StringBuffer();
        for (int i = 0; i < res.length; i++) {
            // The mask maps a signed byte into 0–255, so -1 becomes 255 and prints as "ff".
            int bits = res[i] & 0xff;
            // Values below 16 are padded, so 0x0a is written as "0a" rather than "a".
            if (bits < 0x10) {
                result.append("0");
            }
            result.append(Integer.toString(bits, 16));
        }
        return result.toString();
    }
}
