/*
 * Opens the SQLite file named by DATABASE_NAME at schema version 1 and exposes its table and
 * column names as constants for code that queries it. Both lifecycle callbacks are empty, so this
 * helper itself creates and migrates no tables.
 */
package com.brinotia.poemxxx.database.helper;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class PoemNewHelper extends SQLiteOpenHelper {

    public final static String DATABASE_NAME = "poem_new.db3";
    public static final String TABLE_AUTHOR = "author";
    public static final String TABLE_FENLEI = "fenlei";
    public static final String TABLE_CHAODAI = "chaodai";
    public static final String TABLE_CONGSHU = "congshu";
    public static final String TABLE_KEBEN = "keben";
    public static final String TABLE_YIWEN = "yiwen";
    public static final String TABLE_SHANGXI = "shangxi";
    public static final String TABLE_ZHUJIE = "zhujie";
    public static final String TABLE_POEM = "poem";

    /**
     * Column names shared by the tables above, so queries use the same id, sort and text names
     * across them.
     */
    public static final String COL_ID = "id";
    public static final String COL_SORT = "sort";
    public static final String COL_TEXT = "text";

    public PoemNewHelper(Context context) {
        super(context, DATABASE_NAME, null, 1);
    }

    /**
     * SQLiteOpenHelper calls this only when the file does not exist yet; because it is empty, a
     * fresh file gets no tables from here.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {

    }

    /**
     * Empty, so raising the version passed to super would change no schema.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }
}
