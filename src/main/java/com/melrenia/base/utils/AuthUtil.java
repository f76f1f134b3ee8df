/*
 * Hashing helpers that return lowercase hex: an HMAC-SHA1 of data under a key, and an MD5 of a
 * string. getEncrypt appends the token to the text before taking the MD5. Strings are turned into
 * bytes as UTF-8, and any failure from the crypto providers is rethrown as IllegalStateException.
 */
package com.melrenia.base.utils;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public class AuthUtil {

    /**
     * HMAC-SHA1签名，小写十六进制
     */
    public static String getHmacSHA1(String data, String key) {
        try {
            Mac mac = Mac.getInstance("HmacSHA1");
            mac.init(new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "HmacSHA1"));
            return toHex(mac.doFinal(data.getBytes(StandardCharsets.UTF_8)));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * 以token加密：md5(text + token)
     */
    public static String getEncrypt(String text, String token) {
        // Order matters: md5("ab" + "tok") hashes "abtok", which gives a different digest from
        // "tokab".
        return md5(text + token);
    }

    /**
     * md5，小写十六进制
     */
    public static String md5(String text) {
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            return toHex(digest.digest(text.getBytes(StandardCharsets.UTF_8)));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static String toHex(byte[] bytes) {
        StringBuilder sb = new StringBuilder();
        for (byte b : bytes) {
            // b & 0xff maps a signed byte into 0-255 so %02x always gives two digits, e.g. byte -1
            // gives "ff" and byte 10 gives "0a".
            sb.append(String.format("%02x", b & 0xff));
        }
        return sb.toString();
    }
}
