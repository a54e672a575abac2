package com.brinotia.read.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.brinotia.GameApplication;
import com.brinotia.poemxxx.database.helper.PoemNewHelper;
import com.brinotia.read.model.BaseFilter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Base of the DAOs over poem_new.db3, the copy LoadingActivity puts in the app's database folder,
 * and reader of its small filter tables (id, text, sort).
 */
public class BasePoemDAO {

    /**
     * One helper for every DAO, so they share one open database. A new application (a new
     * process, or a new test) gets a new helper.
     */
    private static PoemNewHelper helper;
    private static Context helperContext;

    public SQLiteDatabase getDatabase() {
        Context context = GameApplication.getContext();
        if (helper == null || helperContext != context) {
            helper = new PoemNewHelper(context);
            helperContext = context;
        }
        return helper.getReadableDatabase();
    }

    /**
     * 朝代
     */
    public List<BaseFilter> getAllCD() {
        return getAllFilter(PoemNewHelper.TABLE_CHAODAI);
    }

    /**
     * 分类
     */
    public List<BaseFilter> getAllFL() {
        return getAllFilter(PoemNewHelper.TABLE_FENLEI);
    }

    /**
     * 丛书(诗集)
     */
    public List<BaseFilter> getAllSJ() {
        return getAllFilter(PoemNewHelper.TABLE_CONGSHU);
    }

    /**
     * Every row of the table, in BaseFilter's natural order (by sort).
     */
    private List<BaseFilter> getAllFilter(String table) {
        List<BaseFilter> list = new ArrayList<BaseFilter>();
        Cursor cr = getDatabase().query(table, null, null, null, null, null, null);
        while (cr.moveToNext()) {
            BaseFilter filter = new BaseFilter();
            filter.setId(cr.getInt(cr.getColumnIndex(PoemNewHelper.COL_ID)));
            filter.setText(cr.getString(cr.getColumnIndex(PoemNewHelper.COL_TEXT)));
            filter.setSort(cr.getInt(cr.getColumnIndex(PoemNewHelper.COL_SORT)));
            list.add(filter);
        }
        cr.close();
        Collections.sort(list);
        return list;
    }
}
