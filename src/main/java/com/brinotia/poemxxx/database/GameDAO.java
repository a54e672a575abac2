/*
 * Reads the poem practice data from the SQLite database opened through PoemGameHelper. A level
 * number is resolved in two steps: the level table maps it to a subject id, and the subjects table
 * supplies the full question and poem details. Each query closes its cursor, but the database
 * stays open until closeDB closes the helper.
 */
package com.brinotia.poemxxx.database;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.brinotia.poemxxx.database.helper.PoemGameHelper;
import com.brinotia.poemxxx.model.Subject;

import java.util.ArrayList;
import java.util.List;

/**
 * 从数据库中取出测试数据的数据访问对象 -古诗词练习
 *
 */
public class GameDAO {
    /**
     * 数据库操作的帮助对象
     */
    private PoemGameHelper dbHelper;

    /**
     * 构造函数，创建出GameDAO时初始化dbHelper对象
     */
    public GameDAO(Context context) {
        dbHelper = new PoemGameHelper(context);
    }
    /**
     * 试卷总数
     */
    public int getAllCount() {
        int cnt = 0;
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        // Counts rows under the alias "total" so the column can be looked up by name.
        Cursor cursor = db.query("shici_subjects_level", new String[]{"count(id) as total"},
                null, null, null, null, null);
        // An empty result keeps the count at 0.
        if (cursor.moveToNext()) {
            cnt = cursor.getInt(cursor.getColumnIndex("total"));
        }
        cursor.close();
        return cnt;
    }
    /**
     * 混淆用的文字列表，没有数据时返回null
     */
    public List<String> getMixString() {
        List<String> list = null;
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        Cursor cursor = db.query("shici_words", null, null, null,
                null, null, null);
        // No rows gives null rather than an empty list, so callers must check for null.
        if (cursor.getCount() > 0) {
            list = new ArrayList<>();
            String word;
            while (cursor.moveToNext()) {
                word = cursor.getString(cursor
                        .getColumnIndex("word"));
                list.add(word);
            }
        }
        cursor.close();
        return list;
    }
    /**
     * 得到诗词题目
     * @param item 关卡编号
     */
    public Subject getShiCiSubject(final int item) {
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        // Only the first matching level row is used, and its subjectid column selects the
        // question.
        Cursor cursor = db.query("shici_subjects_level", null, "id = ?",
                new String[] {String.valueOf(item)}, null, null, null);
        int id = 0;
        if (cursor.moveToNext()) {
            id =cursor.getInt(cursor.getColumnIndex("subjectid"));
        }
        cursor.close();
       // Reuses the already open database for the second lookup. For example, a level row with
       // subjectid 17 loads subject 17. A missing level, or a subjectid of 0 or below, returns
       // null.
       return id>0?getShiCiSubject(db,id):null;
    }
    /**
     * Copies the first matching subject row into a Subject. It returns null when db is null or no
     * row has that id.
     */
    private Subject getShiCiSubject(SQLiteDatabase db,int subjectId){
        Subject subject = null;
        if(db!=null){
            Cursor cursor = db.query("shici_subjects", null, "id = ?",
                    new String[] {String.valueOf(subjectId)}, null, null, null);
            if (cursor.moveToNext()) {
                subject = new Subject();
                subject.setId(cursor.getInt(cursor.getColumnIndex("id")));
                subject.setItemType(cursor.getString(cursor.getColumnIndex("itemtype")));
                subject.setContent(cursor.getString(cursor.getColumnIndex("content")));
                subject.setImageName(cursor.getString(cursor.getColumnIndex("imagename")));
                subject.setResultText(cursor.getString(cursor.getColumnIndex("resulttext")));
                subject.setResultTextSplit(cursor.getString(cursor.getColumnIndex("resulttext_split")));
                subject.setSelectText(cursor.getString(cursor.getColumnIndex("selecttext")));

                subject.setShiCiId(cursor.getInt(cursor.getColumnIndex("shici_id")));
                subject.setShiCiName(cursor.getString(cursor.getColumnIndex("shici_name")));
                subject.setShiCiContent(cursor.getString(cursor.getColumnIndex("shici_content")));
                subject.setShiCiAuthorId(cursor.getInt(cursor.getColumnIndex("shici_authorid")));
                subject.setShiCiAuthor(cursor.getString(cursor.getColumnIndex("shici_author")));
                subject.setChaoDai(cursor.getString(cursor.getColumnIndex("chaodai")));
            }
            cursor.close();
        }
        return subject;
    }
    /**
     * 关闭数据库，节省资源
     */
    public void closeDB() {
        // Closes the helper's database. Later reads obtain it again through getReadableDatabase.
        dbHelper.close();
    }
}
