/*
 * Keeps notification events in a local SQLite table keyed by the server's event id, with an isRead
 * flag that starts at 0. saveNotificationList adds only ids not yet stored, and
 * findUnreadNotificationEventsAmount and findMaxSearchTime answer a count and a time from the
 * table. findNotificationEvents rebuilds the model objects, and markAllRead sets the unread rows
 * to 1. One instance per process is shared through getInstance, bound to the application context.
 */
package com.brinotia.notification.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.brinotia.notification.model.NotificationEvent;

import java.util.ArrayList;
import java.util.List;

/**
 * Stores the notification events fetched from the timeline server, with their read state, in
 * the table "notification_event" of notification.db.
 */
public class NotificationEventDAO {
    private static final String TABLE = "notification_event";
    private static NotificationEventDAO instance;
    /**
     * Created once in the constructor; its onCreate makes the table the first time the database
     * file is opened.
     */
    private final SQLiteOpenHelper dbHelper;

    public static synchronized NotificationEventDAO getInstance(Context context) {
        if (instance == null) {
            instance = new NotificationEventDAO(context.getApplicationContext());
        }
        return instance;
    }

    private NotificationEventDAO(Context context) {
        dbHelper = new SQLiteOpenHelper(context, "notification.db", null, 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                // rewardAmount stays NULL for events without a reward, and findNotificationEvents
                // uses that to leave reward null. isRead is never put on insert, so every new row
                // starts unread.
                db.execSQL("CREATE TABLE " + TABLE + " (id INTEGER PRIMARY KEY, deviceId TEXT,"
                        + " notificationType TEXT, content TEXT, searchTime INTEGER,"
                        + " rewardAmount INTEGER, isRead INTEGER DEFAULT 0)");
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
                // Only version 1 exists.
            }
        };
    }

    /**
     * Events already stored keep their row and read state. Returns the events that were new; an
     * answer with no list (null) stores none.
     */
    public List<NotificationEvent> saveNotificationList(List<NotificationEvent> list) {
        // The database is opened even when the list is null.
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        List<NotificationEvent> saved = new ArrayList<>();
        if (list == null) {
            return saved;
        }
        for (NotificationEvent event : list) {
            ContentValues values = new ContentValues();
            // The server id becomes the primary key, so saving the same event a second time
            // conflicts.
            values.put("id", event.getId());
            values.put("deviceId", event.getDeviceId());
            values.put("notificationType", event.getNotificationType());
            values.put("content", event.getContent());
            values.put("searchTime", event.getSearchTime());
            if (event.getReward() != null) {
                values.put("rewardAmount", event.getReward().getAmount());
            }
            // CONFLICT_IGNORE makes the insert return -1 for an id already present. For example,
            // saving events 5 and 6 when 5 is stored adds only 6 and returns [6]; the row for 5
            // keeps its read state.
            if (db.insertWithOnConflict(TABLE, null, values, SQLiteDatabase.CONFLICT_IGNORE) != -1) {
                saved.add(event);
            }
        }
        return saved;
    }

    public int findUnreadNotificationEventsAmount() {
        Cursor cursor = dbHelper.getReadableDatabase().rawQuery(
                "SELECT COUNT(*) FROM " + TABLE + " WHERE isRead = ?", new String[]{"0"});
        // COUNT(*) always yields exactly one row, so moveToFirst needs no check.
        cursor.moveToFirst();
        int amount = cursor.getInt(0);
        cursor.close();
        return amount;
    }

    /**
     * The largest search time stored, 0 when there is none.
     */
    public long findMaxSearchTime() {
        Cursor cursor = dbHelper.getReadableDatabase().rawQuery(
                "SELECT IFNULL(MAX(searchTime), 0) FROM " + TABLE, null);
        cursor.moveToFirst();
        long time = cursor.getLong(0);
        cursor.close();
        return time;
    }

    /**
     * Every stored event, newest first.
     */
    public List<NotificationEvent> findNotificationEvents() {
        Cursor cursor = dbHelper.getReadableDatabase().query(TABLE, null, null, null, null, null,
                "searchTime DESC, id DESC");
        List<NotificationEvent> list = new ArrayList<>();
        while (cursor.moveToNext()) {
            NotificationEvent event = new NotificationEvent();
            event.setId(cursor.getLong(cursor.getColumnIndex("id")));
            event.setDeviceId(cursor.getString(cursor.getColumnIndex("deviceId")));
            event.setNotificationType(cursor.getString(cursor.getColumnIndex("notificationType")));
            event.setContent(cursor.getString(cursor.getColumnIndex("content")));
            event.setSearchTime(cursor.getLong(cursor.getColumnIndex("searchTime")));
            // A NULL amount means no reward was stored; an amount of 0 still produces a
            // RewardModel.
            if (!cursor.isNull(cursor.getColumnIndex("rewardAmount"))) {
                NotificationEvent.RewardModel reward = new NotificationEvent.RewardModel();
                reward.setAmount(cursor.getInt(cursor.getColumnIndex("rewardAmount")));
                event.setReward(reward);
            }
            list.add(event);
        }
        cursor.close();
        return list;
    }

    public void markAllRead() {
        ContentValues values = new ContentValues();
        values.put("isRead", 1);
        // Only rows still at 0 are updated; rows already read keep their value.
        dbHelper.getWritableDatabase().update(TABLE, values, "isRead = ?", new String[]{"0"});
    }
}
