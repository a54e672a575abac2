/*
 * MD5 turns salt + value into 16 bytes, which come out as 32 hex characters.
 */
package com.brinotia.base.util;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Token digests for the sync requests.
 */
public class TextUtils {

    /**
     * Lower-case hex MD5 of salt followed by value.
     */
    public static String encrypt(String salt, String value) {
        try {
            MessageDigest md5 = MessageDigest.getInstance("MD5");
            byte[] digest = md5.digest((salt + value).getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                // b & 0xff makes the byte 0..255 and %02x pads it, so 10 prints as 0a and the
                // output stays 32 characters.
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            // MD5 is required on every Java platform, so this checked exception is only rethrown
            // unchecked.
            throw new IllegalStateException(e);
        }
    }
}
