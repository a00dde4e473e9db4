package com.common.lib.support;

import java.nio.charset.StandardCharsets;

/**
 * Request signature (vsign): the MD5 of the signed text.
 */
public class SignUtil {

    public static String sign(String text) {
        return Md5Util.md5(text.getBytes(StandardCharsets.UTF_8));
    }
}
