package com.brinotia.base.db;

import android.content.Context;

/**
 * The framework's preferences, kept in the app's preference file.
 */
public class SharedPreferenceUtil {

    public static <T> void saveValue(Context context, String key, T value) {
        com.brinotia.poemxxx.database.SharedPreferenceUtil.saveValue(context, key, value);
    }
}
