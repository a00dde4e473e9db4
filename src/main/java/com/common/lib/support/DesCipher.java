/*
 * Decrypts Base64 text that was encrypted with DES in CBC mode with PKCS5 padding, using a
 * caller-supplied key and a constant IV. buildDesKey turns the key string into a DES SecretKey.
 * decrypt decodes with the JDK MIME decoder on API 26 and later, or with Base64Util below that.
 */
package com.common.lib.support;

import android.os.Build;
import android.util.Log;

import java.io.UnsupportedEncodingException;
import java.security.InvalidKeyException;
import java.security.Key;
import java.security.NoSuchAlgorithmException;
import java.security.spec.InvalidKeySpecException;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;
import javax.crypto.spec.IvParameterSpec;

public class DesCipher {

    /**
     * DES算法解密
     */
    public static String decrypt(String key, String value) {
        // Keys shorter than 8 characters throw. DESKeySpec uses only the first 8 bytes of the
        // UTF-8 key, so longer keys that share those bytes act the same.
        if (key == null || key.length() < 8) {
            throw new RuntimeException("加密失败，key不能小于8位");
        }
        // A null value passes through as null.
        if (value == null) {
            return null;
        }
        try {
            Key k = buildDesKey(key);
            Cipher cipher = Cipher.getInstance("DES/CBC/PKCS5Padding");
            // Decryption must use exactly the IV the encrypting side used, because CBC needs it to
            // recover the first block.
            IvParameterSpec ivParameterSpec = new IvParameterSpec("12345678".getBytes("utf-8"));// 初始化
            cipher.init(Cipher.DECRYPT_MODE, k, ivParameterSpec);
            // java.util.Base64 exists only from API 26. Its MIME decoder skips line separators and
            // other non-alphabet characters.
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
                Log.e("GameDESUtil", "decrypt: base64 --- >   " + Base64.getMimeDecoder().decode(value.getBytes("utf-8")));
                return new String(cipher.doFinal(Base64.getMimeDecoder().decode(value.getBytes("utf-8"))), "utf-8");
            } else {
                return new String(cipher.doFinal(Base64Util.decode(value)), "utf-8");
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        // On any failure, such as bad Base64, a wrong key or bad padding, the input is returned
        // unchanged instead of throwing.
        return value;
    }


    /**
     * 获取Key对象
     */

    private static Key buildDesKey(String key) throws UnsupportedEncodingException,
            InvalidKeyException, NoSuchAlgorithmException, InvalidKeySpecException {
        DESKeySpec desKeySpec = new DESKeySpec(key.getBytes("utf-8"));
        SecretKeyFactory keyFactory = SecretKeyFactory.getInstance("DES");
        return keyFactory.generateSecret(desKeySpec);
    }
}
