/*
 * SQLite helper for notification.db at version 1, with one table, notificationcache, holding an
 * _id key and a pkgname column.
 */
package com.bribetix.scene.frame.pattern.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class NotificationDbHelper extends SQLiteOpenHelper {

    public NotificationDbHelper(Context context) {
        super(context, "notification.db", null, 1);
    }

    public void onCreate(SQLiteDatabase db) {
        createTable(db);
    }

    protected void createTable(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE notificationcache (" + "_id INTEGER PRIMARY KEY," + "pkgname INTEGER" + ");");
    }

    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Any version change drops the table, losing its rows, and recreates it empty.
        db.execSQL("DROP TABLE IF EXISTS notificationcache");
        onCreate(db);
    }
}
