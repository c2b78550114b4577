package com.bribetix.scene.frame.pattern.util;

import android.annotation.SuppressLint;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Build;
import android.provider.MediaStore;

import com.bribetix.scene.frame.pattern.LockerApplication;
import com.bribetix.scene.frame.pattern.preferences.BasedPreferences;

import java.util.ArrayList;
import java.util.List;

public class CameraLauncher {
    private static CameraLauncher instance;
    private static List cameraPackages = new ArrayList();
    static boolean repeating;

    private String lastActivityClass;

    public static CameraLauncher getInstance(Context context) {
        if (instance == null) {
            instance = new CameraLauncher();
        }
        return instance;
    }

    private CameraLauncher() {
    }

    public boolean isDefaultCamera(Context context) {
        // Package names are compared, so any activity belonging to a camera package counts as the
        // camera.
        boolean isCamera = getCameraPackages(context).contains(LockerUtils.getForegroundPackage(context));

        // Below API 21 the foreground activity class must also match the one seen on the previous
        // call. The first check after a reset accepts on the package test alone.
        if (isCamera && Build.VERSION.SDK_INT < 21) {
            String foreClass = LockerUtils.getForegroundActivityClass(context);
            if (lastActivityClass != null) {
                if (foreClass != null && foreClass.equals(lastActivityClass)) {
                    isCamera = true;
                } else {
                    isCamera = false;
                }
            }

            lastActivityClass = foreClass;
        }

        return isCamera;
    }

    public List getCameraPackages(Context context) {
        // The list is only filled once per process; if it came back empty, the query is repeated
        // on every call.
        if (cameraPackages != null && cameraPackages.size() > 0) {
            return cameraPackages;
        }

        try {
            PackageManager manager = context.getPackageManager();
            // check for camera apps
            Intent intent = new Intent(MediaStore.INTENT_ACTION_STILL_IMAGE_CAMERA);
            List<ResolveInfo> appsList = manager.queryIntentActivities(intent, 0);
            for (ResolveInfo i : appsList) {
                cameraPackages.add(i.activityInfo.packageName);
            }
            appsList.clear();
            // check for secure camera
            intent = new Intent(MediaStore.INTENT_ACTION_STILL_IMAGE_CAMERA_SECURE);
            appsList = manager.queryIntentActivities(intent, 0);
            // A package offering both actions is added twice.
            for (ResolveInfo i : appsList) {
                cameraPackages.add(i.activityInfo.packageName);
            }
            appsList.clear();
        } catch (Exception e) {
        }

        return cameraPackages;
    }

    public void startReturnTimer(final Context context, final int delay) {
        // Clearing lastActivityClass makes the next isDefaultCamera check skip the activity
        // comparison.
        lastActivityClass = null;
        if (Build.VERSION.SDK_INT >= 21) {
            // From API 21 a thread polls instead of a repeating alarm; this flag is its stop
            // signal.
            repeating = true;

            Thread repeatingThread = new Thread(new ReturnTimerRunnable(this, delay, context));
            repeatingThread.start();

        } else {
            // define the alarm manager
            Intent broadcastIntent = new Intent("ACTION_CAMERA_RETURN_LOCKER_PATTERN");
            PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 0, broadcastIntent, 0);
            AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);

            // The first broadcast comes after delay milliseconds, then one is requested every 150
            // ms until cancelReturnTimer runs.
            alarmManager.setRepeating(AlarmManager.RTC, System.currentTimeMillis() + delay, 150, pendingIntent);
        }
    }

    public void cancelReturnTimer(final Context context) {
        // Both mechanisms are stopped whatever the SDK level, since only one of them is running.
        repeating = false;

        Intent intent = new Intent("ACTION_CAMERA_RETURN_LOCKER_PATTERN");
        // This must match the intent, request code and flags used in startReturnTimer, or the
        // alarm will not be cancelled.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 0, intent, 0);
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        alarmManager.cancel(pendingIntent);
    }

    @SuppressLint("InlinedApi")
    public static boolean launchCamera(Context context, boolean secure) {
        boolean result = true;

        try {
            Intent intent = new Intent(MediaStore.INTENT_ACTION_STILL_IMAGE_CAMERA);
            if (secure && hasSecureCamera(context)) {
                intent.setAction(MediaStore.INTENT_ACTION_STILL_IMAGE_CAMERA_SECURE);
            }
            // CLEAR_TASK together with NEW_TASK makes the camera start in a fresh task, and
            // NEW_TASK allows launching from a context that is not an activity.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            context.startActivity(intent);
        } catch (Exception e) {
            result = false;
            // If the launch fails, a flag is stored so the camera shortcut is not shown again.
            BasedPreferences preferences = new BasedPreferences(LockerApplication.getAppContext());
            preferences.putBoolean("NOT_SHOW_CAMERA", true);
        }

        return result;
    }

    @SuppressLint("InlinedApi")
    public static boolean hasSecureCamera(Context context) {
        // The secure camera action only exists from API 17.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            Intent intent = new Intent(MediaStore.INTENT_ACTION_STILL_IMAGE_CAMERA_SECURE);
            List<ResolveInfo> appsList = context.getPackageManager().queryIntentActivities(intent, PackageManager.GET_ACTIVITIES);
            if (appsList != null && appsList.size() > 0) {
                return true;
            }
        }

        return false;
    }
}
