package com.bribetix.scene.frame.pattern.service;

import android.annotation.TargetApi;
import android.app.Notification;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.service.notification.NotificationListenerService;
import android.service.notification.StatusBarNotification;

import com.bribetix.scene.frame.pattern.util.PrefsStore;

/**
 * The notification listener that the notification preview setting has the user turn on (API 18
 * and later): each new clearable notification of another app goes to the lock screen as
 * ACTION_SHOW_APP_MESSAGE_PATTERN, with its title and text, the app's package and a key unique to
 * the notification.
 */
@TargetApi(18)
public class NotificationMonitorService extends NotificationListenerService {

    @Override
    public void onNotificationPosted(StatusBarNotification sbn) {
        if (!new PrefsStore(this).getBoolean("NOTIFICATION_PREVIEW", false)
                || !sbn.isClearable() || getPackageName().equals(sbn.getPackageName()))
            return;
        Bundle extras = sbn.getNotification().extras;
        Intent intent = new Intent("ACTION_SHOW_APP_MESSAGE_PATTERN");
        intent.setPackage(getPackageName());
        intent.putExtra(Notification.EXTRA_TITLE, text(extras.getCharSequence(Notification.EXTRA_TITLE)));
        intent.putExtra(Notification.EXTRA_TEXT, text(extras.getCharSequence(Notification.EXTRA_TEXT)));
        intent.putExtra("EXTRA_PKGNAME", sbn.getPackageName());
        intent.putExtra("EXTRA_PKGNAME_ID", Build.VERSION.SDK_INT >= 20 ? sbn.getKey() : sbn.getPackageName() + ":" + sbn.getId());
        sendBroadcast(intent);
    }

    @Override
    public void onNotificationRemoved(StatusBarNotification sbn) {
    }

    private static String text(CharSequence value) {
        return value == null ? null : value.toString();
    }
}
