package com.brinotia.game.common.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Preferences of the games (e.g. key_poemxxx_biglevel / key_poemxxx_smalllevel of the poem swap
 * game), kept in their own file.
 */
public class OgSharedFileUtil {

    private static final String FILE_NAME = "og_shared_file";

    private static SharedPreferences getPreferences(Context context) {
        return context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    /**
     * Stores an Integer as an int; any other value is stored as its text.
     */
    public static <T> void saveValue(Context context, String key, T value) {
        SharedPreferences.Editor editor = getPreferences(context).edit();
        if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else {
            editor.putString(key, String.valueOf(value));
        }
        editor.apply();
    }

    public static int getIntValue(Context context, String key, int defValue) {
        return getPreferences(context).getInt(key, defValue);
    }
}
