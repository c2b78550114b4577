package com.bribetix.scene.frame.pattern.util;

import android.content.Context;
import android.database.Cursor;
import android.provider.CallLog;
import android.text.TextUtils;

import com.bribetix.scene.frame.pattern.lockscreen.NotificationInfo;

/**
 * Reads the call log for the lock screen's message list.
 */
public class MessageUtils {

    /**
     * The newest missed call not yet seen, as a phone message (title the caller, content the
     * number), or null when there is none or the call log cannot be read.
     */
    public static NotificationInfo getMissedCall(Context context) {
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(CallLog.Calls.CONTENT_URI,
                    new String[]{CallLog.Calls.NUMBER, CallLog.Calls.CACHED_NAME, CallLog.Calls.DATE},
                    CallLog.Calls.TYPE + "=? AND " + CallLog.Calls.NEW + "=?",
                    new String[]{String.valueOf(CallLog.Calls.MISSED_TYPE), "1"},
                    CallLog.Calls.DATE + " DESC");
            if (cursor == null || !cursor.moveToFirst())
                return null;
            NotificationInfo info = new NotificationInfo();
            info.content = cursor.getString(0);
            String name = cursor.getString(1);
            info.title = TextUtils.isEmpty(name) ? info.content : name;
            info.timestamp = cursor.getLong(2);
            info.action = "com.android.phone";
            info.extra = "com.android.phone" + info.timestamp;
            return info;
        } catch (Exception e) {
            return null;
        } finally {
            if (cursor != null)
                cursor.close();
        }
    }
}
