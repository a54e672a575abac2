package com.brinotia.game.ogpoemxxx.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.brinotia.game.ogpoemxxx.model.PoemXxx;
import com.brinotia.poemxxx.database.helper.PoemXxxInfoHelper;

/**
 * Reads the swap game's poems from poem_xxx.db3 (table poemLib), copied by LoadingActivity.
 */
public class PoemXxxInfoDAO {

    private static PoemXxxInfoDAO instance;

    private PoemXxxInfoHelper dbHelper;

    public static synchronized PoemXxxInfoDAO getInstance(Context context) {
        if (instance == null) {
            instance = new PoemXxxInfoDAO(context.getApplicationContext());
        }
        return instance;
    }

    private PoemXxxInfoDAO(Context context) {
        dbHelper = new PoemXxxInfoHelper(context);
    }

    /**
     * Null when no poem has this id.
     */
    public PoemXxx getPoemById(int id) {
        return queryFirst(PoemXxxInfoHelper.KEY_ID + " = ?", new String[]{String.valueOf(id)});
    }

    /**
     * The poem at grade and level, or else the first one after it in grade, level order (e.g.
     * grade 1, level 0 gives the first poem of grade 1). Null after the last poem.
     */
    public PoemXxx getPoem(int grade, int level) {
        String g = String.valueOf(grade);
        return queryFirst(PoemXxxInfoHelper.KEY_GRADE + " > ? or (" + PoemXxxInfoHelper.KEY_GRADE + " = ? and "
                + PoemXxxInfoHelper.KEY_LEVEL + " >= ?)", new String[]{g, g, String.valueOf(level)});
    }

    private PoemXxx queryFirst(String selection, String[] args) {
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        Cursor cursor = db.query(PoemXxxInfoHelper.TABLE, null, selection, args, null, null,
                PoemXxxInfoHelper.KEY_GRADE + ", " + PoemXxxInfoHelper.KEY_LEVEL + ", " + PoemXxxInfoHelper.KEY_ID, "1");
        PoemXxx poem = null;
        if (cursor.moveToNext()) {
            poem = new PoemXxx();
            poem.setId(cursor.getInt(cursor.getColumnIndex(PoemXxxInfoHelper.KEY_ID)));
            poem.setAuthor(cursor.getString(cursor.getColumnIndex(PoemXxxInfoHelper.KEY_AUTHOR)));
            poem.setPoemName(cursor.getString(cursor.getColumnIndex(PoemXxxInfoHelper.KEY_POEMNAME)));
            poem.setPoemString(cursor.getString(cursor.getColumnIndex(PoemXxxInfoHelper.KEY_POEMSTRING)));
            poem.setGrade(cursor.getInt(cursor.getColumnIndex(PoemXxxInfoHelper.KEY_GRADE)));
            poem.setLevel(cursor.getInt(cursor.getColumnIndex(PoemXxxInfoHelper.KEY_LEVEL)));
        }
        cursor.close();
        return poem;
    }
}
