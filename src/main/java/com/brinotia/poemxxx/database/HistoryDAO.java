/*
 * Keeps one process-wide instance that holds a writable search-history database open. Each history
 * row pairs a poem id with its name in the searchpoem table, and rows are listed newest id first.
 * Adding a poem already present deletes its row before inserting, so one row per poem id remains.
 */
package com.brinotia.poemxxx.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.brinotia.poemxxx.database.helper.SearchHistoryDBHelper;
import com.brinotia.poemxxx.model.History;

import java.util.ArrayList;
import java.util.List;

public class HistoryDAO {

    private SQLiteDatabase database;
    private static HistoryDAO instance;
    private Context context ;
    private HistoryDAO(Context context){
        this.database = openDatabase(context);
        this.context = context;
    }
    /**
     * Only the first call's context is used to open the database. Later calls just replace the
     * stored context field.
     */
    public static HistoryDAO getInstance(Context context){
        if(instance == null){
            synchronized (SearchHistoryDBHelper.class){
                if(instance == null){
                    instance = new HistoryDAO( context);
                }
            }
        }
        //每次获取实例时更新context
        instance.context = context;
        return instance;
    }

    /**
     * Returns the cached handle when one exists. The constructor calls this while the field is
     * still null, which creates it.
     */
    public SQLiteDatabase openDatabase(Context context) {
        if (database == null) {
            database = new SearchHistoryDBHelper(context).getWritableDatabase();
        }
        return database;
    }

    public List<History> getHistoryList(int page){
        List<History> result = new ArrayList<History>();
        // page is used as the row limit, not an offset. For example, 20 returns the 20 rows with
        // the highest ids.
        String sql = "select * from searchpoem order by  id desc  limit "+page;
        Cursor cursor = database.rawQuery(sql, null);
        if(cursor.getCount()>0){
            while (cursor.moveToNext()){
                History record = new History();
                record.setId(cursor.getInt(cursor.getColumnIndex("id")));
                record.setPoemName(cursor.getString(cursor.getColumnIndex("poemname")));
                record.setPoemId(cursor.getString(cursor.getColumnIndex("poemid")));
                result.add(record);
            }
        }
        cursor.close();

        return result;
    }
    public History getSearchHistoryByPoemId(String poemId){
        // A null id returns null without querying.
        if (poemId == null) {
            return null;
        }
        String sql = "select * from searchpoem where  poemid = ?";
        Cursor cursor = database.rawQuery(sql, new String[] { poemId });
        History history = null;
        if (cursor.getCount() > 0 && cursor.moveToNext()) {
            history = new History();
            history.setId(cursor.getInt(cursor.getColumnIndex("id")));
            history.setPoemName(cursor.getString(cursor.getColumnIndex("poemname")));
            history.setPoemId(cursor.getString(cursor.getColumnIndex("poemid")));

        }
        cursor.close();
        return history;
    }
    public boolean addHistory(String poemId,String poemName) {
        // Removing the old row first keeps one entry per poem id.
        if (getSearchHistoryByPoemId(poemId) != null) {
            deleteHistory(poemId);
        }
        ContentValues values = new ContentValues();
        values.put("poemid", poemId);
        values.put("poemname", poemName);
        // insert returns the new row id, or -1 on failure, so any positive id means success.
        return database.insert("searchpoem", null, values) > 0;
    }
    public void deleteAllHistory() {
        database.execSQL("delete from searchpoem");
    }

    public boolean deleteHistory(String poemId) {
        // Returns true when at least one row with that poem id was removed.
        return database.delete("searchpoem", "poemid = ? ",
                new String[] { poemId }) > 0;
    }
}
