/*
 * Keeps the user's profile as one row of the info table in the database opened by UserInfoHelper.
 * getUserInfo maps that row to an InfoBean, and generateContentValues maps an InfoBean back onto
 * the same 18 columns for updating or inserting. Both column lists must be kept in step.
 * updateUserInfo falls back to insertUser when no row exists, and deleteUser empties the table.
 */
package com.brinotia.poemxxx.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.brinotia.base.db.DBUtils;
import com.brinotia.poemxxx.database.helper.UserInfoHelper;
import com.brinotia.poemxxx.model.InfoBean;

public class UserInfoDAO {

    private static UserInfoDAO instance;

    private UserInfoHelper dbHelper;

    /**
     * Synchronized so that threads racing on the first call create only one instance and one
     * helper. The Context from that first call is the one kept.
     */
    public static synchronized UserInfoDAO getInstance(Context context) {
        if (instance == null) {
            instance = new UserInfoDAO(context);
        }

        return instance;
    }

    public UserInfoDAO(Context context) {
        this.dbHelper = new UserInfoHelper(context);
    }

    /**
     * Reads only the first row. It returns null when the table is empty, and updateUserInfo relies
     * on that to decide whether to insert.
     */
    public InfoBean getUserInfo() {
        SQLiteDatabase db = dbHelper.getReadableDatabase();

        Cursor cursor = db.query("info", null, null, null, null, null, null);

        InfoBean info = null;

        if (cursor.moveToNext()) {
            info = new InfoBean();
            info.setId(cursor.getString(cursor.getColumnIndex("id")));
            info.setGold(cursor.getInt(cursor.getColumnIndex("gold")));
            info.setGrade(cursor.getInt(cursor.getColumnIndex("grade")));
            info.setLevel(cursor.getInt(cursor.getColumnIndex("level")));

            info.setNormalChainLevel(cursor.getInt(cursor.getColumnIndex("normalChainLevel")));

            info.setLastLoginDay(cursor.getString(cursor.getColumnIndex("lastDay")));
            info.setContinueLoginDay(cursor.getInt(cursor.getColumnIndex("continueDay")));
            info.setRename(cursor.getInt(cursor.getColumnIndex("rename")));

            info.setNickName(cursor.getString(cursor.getColumnIndex("name")));
            info.setWeiXinOpenId(cursor.getString(cursor.getColumnIndex("openId")));

            info.setAvatar(DBUtils.getString(cursor, "avatar"));
            info.setUnionId(DBUtils.getString(cursor, "unionid"));
            info.setComment(DBUtils.getString(cursor, "comment"));

            info.setAdminRoles(DBUtils.getString(cursor, "adminRoles"));
            info.setForbiddenRoles(DBUtils.getString(cursor, "forbiddenRoles"));

            info.setDeviceId(DBUtils.getString(cursor, "userId"));
            info.setRelogin(DBUtils.getInt(cursor, "relogin"));
            info.setTitleName(DBUtils.getString(cursor, "userTitle"));

        }
        cursor.close();

        return info;
    }


    /**
     * With no where clause, every row in info is updated, normally the single profile row. When
     * nothing was updated and no row exists, the bean is inserted instead. The method still
     * returns false then, because result reflects only the update.
     */
    public boolean updateUserInfo(InfoBean info) {
        SQLiteDatabase db = dbHelper.getWritableDatabase();

        boolean result = false;

        if (db != null) {
            ContentValues contentValues = generateContentValues(info);
            result = db.update("info", contentValues, null, null) > 0;
        }

        if (!result) {
            if (getUserInfo() == null) {
                insertUser(info);
            }
        }

        return result;
    }


    public boolean insertUser(InfoBean info) {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        boolean result = false;

        if (db != null) {
            ContentValues contentValues = generateContentValues(info);
            // insert returns the new row id, or -1 on failure, so only a positive id counts as
            // success.
            result = db.insert("info", null, contentValues) > 0;
        }

        return result;
    }


    public void closeDB() {
        dbHelper.close();
    }

    /**
     * Column names here must match those read in getUserInfo. A column added to one side only is
     * lost on the round trip.
     */
    public ContentValues generateContentValues(InfoBean info) {
        ContentValues contentValues = new ContentValues();
        contentValues.put("id", info.getId());
        contentValues.put("gold", info.getGold());
        contentValues.put("grade", info.getGrade());
        contentValues.put("level", info.getLevel());

        contentValues.put("normalChainLevel", info.getNormalChainLevel());

        contentValues.put("lastDay", info.getLastLoginDay());
        contentValues.put("continueDay", info.getContinueLoginDay());
        contentValues.put("rename", info.getRename());
        contentValues.put("name", info.getNickName());
        contentValues.put("openId", info.getWeiXinOpenId());
        contentValues.put("avatar", info.getAvatar());
        contentValues.put("comment", info.getComment());

        contentValues.put("userId", info.getDeviceId());

        contentValues.put("unionid", info.getUnionId());
        contentValues.put("relogin", info.getRelogin());

        contentValues.put("adminRoles", info.getAdminRoles());
        contentValues.put("forbiddenRoles", info.getForbiddenRoles());

        contentValues.put("userTitle", info.getTitleName());

        return contentValues;
    }


    /**
     * Removes all rows, then closes the database obtained from the helper.
     */
    public void deleteUser() {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        db.execSQL("delete from info");
        db.close();
    }
}
