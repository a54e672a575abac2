package com.brinotia.base.db;

import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import com.brinotia.base.util.L;

/**
 * Cursor reads by column name and statements that may fail harmlessly.
 */
public class DBUtils {

    /**
     * The column's text, or null when the cursor has no such column.
     */
    public static String getString(Cursor cursor, String column) {
        int index = cursor.getColumnIndex(column);
        return index < 0 ? null : cursor.getString(index);
    }

    /**
     * The column's number, or 0 when the cursor has no such column.
     */
    public static int getInt(Cursor cursor, String column) {
        int index = cursor.getColumnIndex(column);
        return index < 0 ? 0 : cursor.getInt(index);
    }

    /**
     * Runs sql; a failure (e.g. ALTER adding a column that already exists) is logged and skipped.
     */
    public static void execute(SQLiteDatabase db, String sql) {
        try {
            db.execSQL(sql);
        } catch (SQLException e) {
            L.e("DBUtils", sql + " failed: " + e.getMessage());
        }
    }
}
