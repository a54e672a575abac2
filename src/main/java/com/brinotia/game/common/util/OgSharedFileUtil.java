package com.brinotia.game.common.util;

import android.content.Context;

import com.brinotia.poemxxx.database.SharedPreferenceUtil;

/**
 * Preferences of the games (e.g. key_poemxxx_biglevel / key_poemxxx_smalllevel of the poem swap
 * game), kept in their own file.
 */
public class OgSharedFileUtil {

    private static final String FILE_NAME = "og_shared_file";

    public static <T> void saveValue(Context context, String key, T value) {
        SharedPreferenceUtil.saveValueByFile(context, key, value, FILE_NAME);
    }

    public static int getIntValue(Context context, String key, int defValue) {
        return SharedPreferenceUtil.getValueByFile(context, key, Integer.class, defValue, FILE_NAME);
    }
}
