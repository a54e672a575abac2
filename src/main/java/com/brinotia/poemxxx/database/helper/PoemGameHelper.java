package com.brinotia.poemxxx.database.helper;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Opens game.db3, the quiz database LoadingActivity copies from R.raw.game. Defines no schema:
 * the tables shici_subjects_level, shici_subjects and shici_words come with the file.
 */
public class PoemGameHelper extends SQLiteOpenHelper {

    public static final String DATABASE_NAME = "game.db3";

    public PoemGameHelper(Context context) {
        super(context, DATABASE_NAME, null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {

    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }
}
