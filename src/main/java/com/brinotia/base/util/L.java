package com.brinotia.base.util;

import android.util.Log;

/**
 * Logger: debug, info and error lines through android.util.Log, under one tag unless given.
 */
public class L {
    private static final String TAG = "brinotia";

    public static void d(String msg) {
        Log.d(TAG, msg);
    }

    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void i(String msg) {
        Log.i(TAG, msg);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }
}
