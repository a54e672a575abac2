/*
 * Stores search history in its own SQLite file, one row per searched poem holding its name and id.
 * onCreate builds the single table the first time the file is opened; onUpgrade is empty.
 */
package com.brinotia.poemxxx.database.helper;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class SearchHistoryDBHelper extends SQLiteOpenHelper {
    public final static String DB_NAME = "searchhistory.db";
    public final static int DB_VERSION = 1;

    public static final String TABLE_NAME = "searchpoem";
    public static final String COL_ID = "id";
    public static final String COL_POEMNAME = "poemname";
    public static final String COL_POEMID = "poemid";


    public SearchHistoryDBHelper(Context context) {
        super(context, DB_NAME, null, DB_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // id autoincrements, so ids of deleted rows are not reused; the poem id is stored as text,
        // not integer.
        String sql = "create table " + TABLE_NAME + "(" + COL_ID + " integer primary key" +
                " autoincrement, " + COL_POEMNAME + " text, " + COL_POEMID + " text)";
        db.execSQL(sql);
    }


    /**
     * Empty, so raising DB_VERSION alone leaves an existing table unchanged.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }

}
