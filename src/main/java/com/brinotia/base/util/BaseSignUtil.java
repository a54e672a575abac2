package com.brinotia.base.util;

/**
 * Signing digest the app sets at start (MyApplication).
 */
public class BaseSignUtil {
    public static String myMD5;
}
