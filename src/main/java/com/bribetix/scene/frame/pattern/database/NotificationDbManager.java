/*
 * Process-wide holder of one NotificationDbHelper, whose loadPackageNames fills a caller's list
 * with the second column of each notificationcache row.
 */
package com.bribetix.scene.frame.pattern.database;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;

public class NotificationDbManager {

    private static NotificationDbManager instance = null;
    private NotificationDbHelper helper;

    public static NotificationDbManager getInstance(Context context) {
        if (instance == null)
            instance = new NotificationDbManager(context.getApplicationContext());
        return instance;
    }

    private NotificationDbManager(Context context) {
        this.helper = new NotificationDbHelper(context);
    }

    public void loadPackageNames(ArrayList<String> list) {
        SQLiteDatabase database;
        try {
            database = this.helper.getReadableDatabase();
        } catch (Exception e) {
            // If the database cannot be opened, the list is left untouched.
            return;
        }
        StringBuilder query = new StringBuilder().append("SELECT * FROM notificationcache");
        Cursor cursor = null;
        try {
            // Once the database is open, the list is cleared first, so an empty table or a failed
            // query leaves it empty or only partly filled.
            list.clear();
            cursor = database.rawQuery(query.toString(), null);
            if ((cursor == null) || (cursor.getCount() <= 0))
                return;
            while (cursor.moveToNext())
                list.add(cursor.getString(1));
        } catch (Exception e) {
        } finally {
            if (cursor != null)
                cursor.close();
        }
    }
}
