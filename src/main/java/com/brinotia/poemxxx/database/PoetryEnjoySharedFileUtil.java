package com.brinotia.poemxxx.database;

import android.content.Context;

/**
 * 诗词赏析 专用SP工具类
 */

public class PoetryEnjoySharedFileUtil {

    //诗词赏析 sp文件名
    private static final String FILENAME_POETRY_ENJOY = "poetry_enjoy_filename";

    //诗词内容
    public static final String KEY_POEMCONTENT = "key_poemContent";

    //诗词标题
    public static final String KEY_POEMTITLE = "key_poemtitle";

    //诗词含义
    public static final String KEY_POEMMEAN = "key_poemMean";

    /**
     * @param context - context
     * @param key     - key of preference
     * @param value   - value of preference
     */
    public static <T> void saveValue(Context context, String key, T value) {
        // Writing through the filename variant keeps these keys in a preferences file of their
        // own, apart from SharedPreferenceUtil's default file.
        SharedPreferenceUtil.saveValueByFile(context, key, value, FILENAME_POETRY_ENJOY);
    }

    /**
     * @param context      - context
     * @param key          - key of preference
     * @param classType    - type of value
     * @param defaultValue - default value of preference if empty
     * @return value of key
     */
    public static <T> T getValue(Context context, String key, Class classType, T defaultValue) {
        // Same type rules as getValueByFile: classType must be exactly defaultValue's class, or
        // null comes back.
        return SharedPreferenceUtil.getValueByFile(context, key, classType, defaultValue,
                FILENAME_POETRY_ENJOY);
    }

}
