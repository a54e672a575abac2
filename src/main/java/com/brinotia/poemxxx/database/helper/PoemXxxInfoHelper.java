/*
 * Opens the SQLite file named by DATABASE_NAME at version 1 and names one table, poemLib, and its
 * columns for callers. Neither onCreate nor onUpgrade runs any SQL, so this helper defines no
 * schema itself.
 */
package com.brinotia.poemxxx.database.helper;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class PoemXxxInfoHelper extends SQLiteOpenHelper {

    public static final String DATABASE_NAME = "poem_xxx.db3";

    public static final String TABLE = "poemLib";

    public static final String KEY_ID = "id";
    public static final String KEY_AUTHOR = "author";
    public static final String KEY_POEMNAME = "poemName";
    public static final String KEY_POEMSTRING = "poemString";
    public static final String KEY_TRANSLATE = "translate";

    /**
     * Column names for grade, level and the canSearch flag, as read by queries against TABLE.
     */
    public static final String KEY_GRADE = "grade";
    public static final String KEY_LEVEL = "level";
    public static final String KEY_CAN_SEARCH = "canSearch";

    public PoemXxxInfoHelper(Context context) {
        super(context, DATABASE_NAME, null, 1);
    }

    /**
     * Runs only for a file that does not exist yet and creates nothing.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {

    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }
}
