package com.bribetix.scene.frame.pattern.service;

import android.app.Notification;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.bribetix.scene.frame.hearbeart.R;
import com.bribetix.scene.frame.pattern.activity.MainActivity;
import com.bribetix.scene.frame.pattern.lockscreen.LockScreenManager;
import com.bribetix.scene.frame.pattern.util.PrefsStore;

/**
 * Keeps the lock-screen engine alive: it creates LockScreenManager and has it listen for the
 * screen, phone, battery and lock broadcasts. With STATUS_BAR_NOTIFY on it runs in the foreground
 * with a status-bar notification that opens the home screen.
 */
public class LockScreenService extends Service {
    private static final int NOTIFICATION_ID = 1;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        LockScreenManager.getInstance(getApplicationContext()).startListening();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (new PrefsStore(this).getBoolean("STATUS_BAR_NOTIFY", false)) {
            Intent main = new Intent(this, MainActivity.class);
            main.putExtra("DIY_LOCKER_EXTRA_STATUSBAR_SCENE_DIGITPICTURE", "statusbar");
            main.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            Notification notification = new Notification.Builder(this)
                    .setSmallIcon(R.drawable.icon)
                    .setContentTitle(getString(R.string.app_name))
                    .setContentText(getString(R.string.settings_status_bar_notify_summary))
                    .setContentIntent(PendingIntent.getActivity(this, 0, main, 0))
                    .setOngoing(true)
                    .getNotification();
            startForeground(NOTIFICATION_ID, notification);
        } else {
            stopForeground(true);
        }
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        stopForeground(true);
        LockScreenManager.getInstance(getApplicationContext()).stopListening();
        super.onDestroy();
    }
}
