/*
 * Keeps the user's profile and progress in a single-row style table named info inside its own
 * SQLite file, now at schema version 5. New installs get the full current table from onCreate.
 * Older files are brought up by onUpgrade, which adds the columns each later version introduced.
 */
package com.brinotia.poemxxx.database.helper;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.brinotia.base.db.DBUtils;

public class UserInfoHelper extends SQLiteOpenHelper {

    public static final String DATABASE_NAME = "user_info_poem_xxx.db3";

    public UserInfoHelper(Context context) {
        // Version 5 is the schema onCreate builds; a new version needs both a change here and a
        // matching case in onUpgrade.
        super(context, DATABASE_NAME, null, 5);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Holds every column the upgrade steps add, so a new install never needs onUpgrade; rename
        // is bracket-quoted because RENAME is an SQL keyword.
        String sql = "create table info(id varchar(255), gold integer default 0, grade integer default 1, level integer default 1," +
                "normalChainLevel integer default 1,continueDay integer default 1,relogin integer default 0,commentCoin integer," +
                "lastDay varchar(255), openId varchar(255), avatar varchar(255), unionid varchar(255), userTitle varchar(32), adminRoles varchar(255), forbiddenRoles varchar(255), " +
                "userId varchar(255), comment varchar(255), name varchar(255), [rename] integer)";
        db.execSQL(sql);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Cases fall through so every later migration step runs as well
        switch (oldVersion) {
            // Example: a file at version 2 starts at case 2 and adds unionid, userId, comment,
            // adminRoles, forbiddenRoles, relogin and userTitle; newVersion is not consulted.
            case 1:
                DBUtils.execute(db, "ALTER table info ADD COLUMN avatar varchar(255)");
                DBUtils.execute(db, "ALTER table info ADD COLUMN openId varchar(255)");
            case 2:
                DBUtils.execute(db, "ALTER table info ADD COLUMN unionid varchar(255)");
                DBUtils.execute(db, "ALTER table info ADD COLUMN userId varchar(255)");
                DBUtils.execute(db, "ALTER table info ADD COLUMN comment varchar(255)");
            case 3:
                DBUtils.execute(db, "ALTER table info ADD COLUMN adminRoles varchar(255)");
                DBUtils.execute(db, "ALTER table info ADD COLUMN forbiddenRoles varchar(255)");
                DBUtils.execute(db, "ALTER table info ADD COLUMN relogin integer default 0");
            // The last case must add what version 5 added, since no case follows it.
            case 4:
                DBUtils.execute(db, "ALTER table info ADD COLUMN userTitle varchar(32)");
        }
    }
}
