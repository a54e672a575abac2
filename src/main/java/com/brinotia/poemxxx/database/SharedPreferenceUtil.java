/*
 * Typed wrapper over Android SharedPreferences. The save methods choose the put call from the
 * value's runtime class and commit at once. The get methods choose the getter from a Class
 * argument that must equal the default's class. saveValue/getValue use one fixed file, while the
 * ByFile variants take the file name from the caller and otherwise behave identically. A value
 * must therefore be read back with the same file name and type it was saved with.
 */
package com.brinotia.poemxxx.database;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Iterator;
import java.util.Set;

/**
 * Util for preference.
 */
public class SharedPreferenceUtil {

    /**
     * File used by saveValue and getValue. Changing it, or any key string below, leaves values
     * saved under the old name out of reach.
     */
    private static final String SHARED_PREFERENCE_NAME = "com.brinotia.poemxxx.share";

    //是否初始化POEM数据库
    public static final String KEY_IS_INIT_POEM_DB = "key_is_init_poem_db_1";

    //是否初始化POEMNEW数据库
    public static final String KEY_IS_INIT_POEMNEW_DB = "key_is_init_poemnew_db_1";

    //是否初始化POEMXXX数据库
    public static final String KEY_IS_INIT_POEMXXX_DB = "key_is_init_poemxxx_db_12";

    //是否初始化POEM_GAME数据库
    public static final String KEY_IS_INIT_POEM_GAME_DB = "key_is_init_poem_game_db_10";

    //是否初始化USER_INFO数据库
    public static final String KEY_IS_INIT_USER_INFO_DB = "is_init_user_info_db_1";

    //是否初始化STEP_INFO数据库
    public static final String KEY_IS_INIT_STEP_INFO_DB = "is_init_step_info_db_1";

    //是否初始化本地姓名预置库
    public static final String KEY_IS_INIT_NAME_LIB_DB = "is_init_name_lib_db_1";


    //上次从服务器获取更新诗词的时间
    public static final String KEY_LAST_GETUPDATE_TIME = "key_last_getupdate_time_1";

    //上次从服务器获取更新诗词的内容
    public static final String KEY_LAST_GETUPDATE_CONTENT = "key_last_getupdate_content_1";

    //是否已将服务器版本信息入库ok
    public static final String KEY_IS_INSERT_SERVER = "is_insert_server_1";

    //是否已经获取过新用户金币
    public static final String KEY_IS_GET_NEWUSERGOLD = "key_is_get_newusergold";

    //赏析诗词 默认搜索方式
    public static final String KEY_ENJOY_SEARCHTYPE = "key_enjoy_searchtype";

    public static final String KEY_POEM_RECOMMEND = "key_poem_recommend_1";

    //是否获取过评论的奖励了
    public static final String KEY_HASCOMMENT_REWARDED = "key_hascomment_rewarded";

    /**
     * @param context - context
     * @param key     - key of preference
     * @param value   - value of preference
     */
    public static <T> void saveValue(Context context, String key, T value) {
        // MODE_PRIVATE keeps the file readable only by this app.
        SharedPreferences.Editor editor = context.getSharedPreferences(SHARED_PREFERENCE_NAME,
                Context.MODE_PRIVATE).edit();

        // A value of any other type, such as a Double, or a null value matches no branch. Nothing
        // is put, and the commit below writes no change.
        if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);

        } else if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);

        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);

        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);

        } else if (value instanceof String) {
            editor.putString(key, (String) value);

        } else if (value instanceof Set) {
            Set tmp = (Set) value;
            Iterator<?> iterator = tmp.iterator();
            // Only the first element is checked. An empty set, or one whose first element is a
            // String, is stored as a string set; a set starting with another type is skipped.
            if (!iterator.hasNext() || iterator.next() instanceof String) {
                editor.putStringSet(key, tmp);
            }

        }

        // commit writes synchronously on the calling thread, and its success flag is ignored.
        editor.commit();

    }

    /**
     * @param context      - context
     * @param key          - key of preference
     * @param classType    - type of value
     * @param defaultValue - default value of preference if empty
     * @return value of key
     */
    public static <T> T getValue(Context context, String key, Class classType, T defaultValue) {
        SharedPreferences pref = context.getSharedPreferences(SHARED_PREFERENCE_NAME, Context
                .MODE_PRIVATE);

        // The class must match exactly. Asking for Integer.class with a default of 0L returns null
        // without reading the file, and a null default throws NullPointerException here.
        if (classType != defaultValue.getClass()) {
            return null;
        }

        if (classType == Boolean.class) {
            return (T) (Boolean) pref.getBoolean(key, (Boolean) defaultValue);

        } else if (classType == Integer.class) {
            return (T) (Integer) pref.getInt(key, (Integer) defaultValue);

        } else if (classType == Long.class) {
            return (T) (Long) pref.getLong(key, (Long) defaultValue);

        } else if (classType == Float.class) {
            return (T) (Float) pref.getFloat(key, (Float) defaultValue);

        } else if (classType == String.class) {
            return (T) pref.getString(key, (String) defaultValue);

        } else if (isType(classType.getInterfaces(), Set.class)) {
            return (T) pref.getStringSet(key, (Set<String>) defaultValue);

        }
        // Reached for any other classType, such as Double.class.
        return null;
    }


    /**
     * @param context  - context
     * @param key      - key of preference
     * @param value    - value of preference
     * @param filename - name of preference file
     */
    public static <T> void saveValueByFile(Context context, String key, T value, String filename) {
        // Same dispatch as saveValue but on the named file. The two method pairs share no data
        // unless filename equals SHARED_PREFERENCE_NAME.
        SharedPreferences.Editor editor = context.getSharedPreferences(filename,
                Context.MODE_PRIVATE).edit();

        if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);

        } else if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);

        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);

        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);

        } else if (value instanceof String) {
            editor.putString(key, (String) value);

        } else if (value instanceof Set) {
            Set tmp = (Set) value;
            Iterator<?> iterator = tmp.iterator();
            if (!iterator.hasNext() || iterator.next() instanceof String) {
                editor.putStringSet(key, tmp);
            }

        }

        editor.commit();

    }


    /**
     * @param context      - context
     * @param key          - key of preference
     * @param classType    - type of value
     * @param defaultValue - default value of preference if empty
     * @param filename     - name of preference file
     * @return value of key
     */
    public static <T> T getValueByFile(Context context, String key, Class classType, T defaultValue,
                                       String filename) {
        // Mirrors getValue against the named file, including the null results for a class mismatch
        // or an unsupported type.
        SharedPreferences pref = context.getSharedPreferences(filename, Context
                .MODE_PRIVATE);

        if (classType != defaultValue.getClass()) {
            return null;
        }

        if (classType == Boolean.class) {
            return (T) (Boolean) pref.getBoolean(key, (Boolean) defaultValue);

        } else if (classType == Integer.class) {
            return (T) (Integer) pref.getInt(key, (Integer) defaultValue);

        } else if (classType == Long.class) {
            return (T) (Long) pref.getLong(key, (Long) defaultValue);

        } else if (classType == Float.class) {
            return (T) (Float) pref.getFloat(key, (Float) defaultValue);

        } else if (classType == String.class) {
            return (T) pref.getString(key, (String) defaultValue);

        } else if (isType(classType.getInterfaces(), Set.class)) {
            return (T) pref.getStringSet(key, (Set<String>) defaultValue);

        }
        return null;
    }


    /**
     * Compares by identity; an empty array, as for a class implementing no interfaces, gives
     * false.
     */
    private static boolean isType(Class<?>[] classTypes, Class<?> classType) {
        for (Class<?> type : classTypes) {
            if (classType == type) {
                return true;
            }
        }
        return false;
    }
    
}
