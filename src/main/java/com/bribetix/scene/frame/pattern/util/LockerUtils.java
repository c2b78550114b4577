/*
 * Static helpers for a lock screen app, covering a few jobs: building fixed file paths in the
 * app's data directory and in an external folder; decoding, resizing, rotating and saving bitmaps;
 * probing device state such as screen power, the foreground package and whether this package's
 * notification listener or accessibility service is on; and starting other apps, settings screens
 * or store pages. Image loading uses two passes: a decode that reads only the bounds feeds
 * calculateSampleSize, and the save helpers differ in format, quality and whether they recycle the
 * bitmap they get. Shared state is static: two package lists filled once in the static
 * initializer, a homePackages cache filled on first use, and the alarmActive flag that
 * startPatternAlarm sets and cancelPatternAlarm clears. Position functions map a slot index to
 * pixel coordinates for grid, staggered, edge and ring layouts, and two preference-backed checks
 * gate actions by calendar day.
 */
package com.bribetix.scene.frame.pattern.util;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.Point;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.PowerManager;
import android.provider.MediaStore;
import android.provider.Settings;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Toast;

import com.bribetix.scene.frame.hearbeart.R;
import com.bribetix.scene.frame.pattern.LockerApplication;
import com.bribetix.scene.frame.pattern.activity.NoticeActivity;
import com.bribetix.scene.frame.pattern.activity.SplashActivity;
import com.bribetix.scene.frame.pattern.preferences.BasedPreferences;
import com.bribetix.scene.frame.pattern.preferences.EnvPreferences;
import com.bribetix.scene.frame.pattern.service.LockScreenService;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

public class LockerUtils {

    /**
     * One shared 24-hour formatter used by formatTime. Its locale is taken once, when the class
     * loads, so a later change of the device locale does not affect it.
     */
    private static SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm", Locale.getDefault());

    /**
     * Package names matched exactly by isClockPackage. The list is filled in the static block and
     * never changed afterwards.
     */
    private static final List clockPackages = new ArrayList();
    /**
     * Package names that collectUserApps leaves out of its result, even when they are not system
     * apps.
     */
    public static final List launcherPackages = new ArrayList();
    /**
     * Cache for getHomePackages. It starts as an empty list, so the first lookup fills it, and it
     * is never cleared afterwards.
     */
    public static List homePackages = new ArrayList();
    /**
     * Set to true when startPatternAlarm takes the thread path, and set to false by
     * cancelPatternAlarm. It is package-private, so classes in this package can read it.
     */
    static boolean alarmActive;

    static {
        // Runs once when the class is loaded. Lookups use contains, so the order of the entries
        // does not matter.
        clockPackages.add("com.android.alarmclock");
        clockPackages.add("com.android.deskclock");
        clockPackages.add("com.google.android.deskclock");
        clockPackages.add("com.alarmclock.xtreme");
        clockPackages.add("com.alarmclock.xtreme.free");
        clockPackages.add("com.dianxinos.clock");
        clockPackages.add("com.zdworks.android.zdclock");
        clockPackages.add("com.zdworks.android.pad.zdclock");
        clockPackages.add("com.caynax.alarmclock");
        clockPackages.add("com.andronicus.ledclock");
        clockPackages.add("com.elinasoft.alarmclock");
        clockPackages.add("com.malangstudio.alarmmon");
        clockPackages.add("com.augmentedminds.waveAlarm");
        clockPackages.add("com.macropinch.axe");
        clockPackages.add("com.alarming.alarmclock");
        clockPackages.add("com.apalon.myclockfree");
        clockPackages.add("com.clocktalent");
        clockPackages.add("com.jianjian.clock.activity");
        clockPackages.add("cn.menue.alarmalert");
        clockPackages.add("org.woodroid.alarmlady");

        clockPackages.add("com.htc.android.worldclock");
        clockPackages.add("com.sec.android.app.clockpackage");
        clockPackages.add("com.lge.clock");
        clockPackages.add("com.oppo.alarmclock");
        clockPackages.add("com.smartisan.clock");
        clockPackages.add("com.lenovomobile.deskclock");
        clockPackages.add("zte.com.cn.alarmclock");
        clockPackages.add("com.sonyericsson.organizer");
        clockPackages.add("com.asus.deskclock");
        clockPackages.add("com.android.BBKClock");
        clockPackages.add("cn.nubia.deskclock.preset");
        clockPackages.add("com.apalon.myclockfree");
        clockPackages.add("com.nldoy.alarmclock");

        // These launcher and lock screen packages are the ones collectUserApps skips.
        launcherPackages.add("com.zuimeia.suite.lockscreen");
        launcherPackages.add("com.zuimeia.suite.lockscreen.international");
        launcherPackages.add("com.jiubang.goscreenlock");
        launcherPackages.add("com.yy.only");
        launcherPackages.add("com.cmcm.locker");
        launcherPackages.add("com.qigame.lock");
        launcherPackages.add("com.apusapps.launcher");
        launcherPackages.add("com.qihoo360.launcher");
        launcherPackages.add("com.ksmobile.launcher");
        launcherPackages.add("com.hola.launcher");
        launcherPackages.add("com.gau.go.launcherex");
        launcherPackages.add("com.buzzpia.aqua.launcher");
        launcherPackages.add("com.kk.launcher");
        launcherPackages.add("com.teslacoilsw.launcher");
        launcherPackages.add("com.zeroteam.zerolauncher");
    }

    /**
     * The data-directory path helpers build a fixed name under the app's private data dir, so
     * every call returns the same path and each writer overwrites the previous file.
     */
    public static String getBackgroundPath(Context ctx) {
        return ctx.getApplicationInfo().dataDir + File.separator + "background.png";
    }

    public static String getMyPhotoPath(Context ctx) {
        return ctx.getApplicationInfo().dataDir + File.separator + "myphoto.jpg";
    }

    public static String getMyPhotoMaskPath(Context ctx) {
        return ctx.getApplicationInfo().dataDir + File.separator + "myphoto_mask.jpg";
    }

    public static String getMyBoyMaskPath(Context ctx) {
        return ctx.getApplicationInfo().dataDir + File.separator + "myboy_mask.jpg";
    }

    public static String getMyGirlMaskPath(Context ctx) {
        return ctx.getApplicationInfo().dataDir + File.separator + "mygirl_mask.jpg";
    }

    public static String getPuzzlePath(Context ctx) {
        return ctx.getApplicationInfo().dataDir + File.separator + "puzzle.jpg";
    }

    public static String getPuzzleMaskPath(Context ctx) {
        return ctx.getApplicationInfo().dataDir + File.separator + "puzzle_mask.jpg";
    }

    /**
     * Returns null when external storage is not mounted. mkdir creates only the last folder level.
     * The file name is appended with no separator, so diyLockerFolderPath is expected to end with
     * one.
     */
    public static String getTattooLockerPath(Context ctx) {
        String dirPath = getExternalDirPath();
        if (dirPath != null) {
            File dir = new File(dirPath);
            if (!dir.exists()) {
                dir.mkdir();
            }
            return dirPath + "TattooLocker.jpg";
        }
        return null;
    }

    /**
     * Unlike the neighbouring helpers, this one does not create the folder, so writing to the path
     * works only if another helper has already created it.
     */
    public static String getSharePhotoPath() {
        String dirPath = getExternalDirPath();
        if (dirPath != null) {
            return dirPath + "share_photo.jpg";
        }
        return null;
    }

    public static String getShareHeader1Path(Context ctx) {
        String dirPath = getExternalDirPath();
        if (dirPath != null) {
            File dir = new File(dirPath);
            if (!dir.exists()) {
                dir.mkdir();
            }
            return dirPath + "share_header1.jpg";
        }
        return null;
    }

    /**
     * Copies the bundled asset into the external share photo path and always returns defaultPath
     * unchanged, whether or not the copy succeeded. When storage is unmounted the path is null,
     * new File throws, and the catch swallows the error, so nothing is written.
     */
    public static String saveShareFbImage(Context ctx, String defaultPath) {
        FileOutputStream fos = null;
        InputStream fis = null;
        try {
            File f = new File(LockerUtils.getSharePhotoPath());
            fos = new FileOutputStream(f);
            fis = ctx.getAssets().open("share_fb.jpg");
            FileUtils.pipeStream(fis, fos);
        } catch (Exception e) {

        } finally {
            // Each stream is closed in its own try, so a failure closing the asset does not leave
            // the output file open.
            if (null != fis) {
                try {
                    fis.close();
                } catch (IOException e) {
                }
            }
            if (null != fos) {
                try {
                    fos.close();
                } catch (IOException e) {

                }
            }
        }
        return defaultPath;
    }

    /**
     * Creates the external folder if needed and returns the temp image path, or null when storage
     * is not mounted.
     */
    public static String getTempPath() {
        String dirPath = getExternalDirPath();
        if (dirPath != null) {
            File dir = new File(dirPath);
            if (!dir.exists()) {
                dir.mkdir();
            }
            return dirPath + "temp.png";
        }
        return null;
    }

    /**
     * The four pattern image paths are fixed PNG files. saveDefaultPatternImages writes the two
     * "in" variants from resources.
     */
    public static String getPtNormalPath(Context ctx) {
        return ctx.getApplicationInfo().dataDir + File.separator + "ptnormal.png";
    }

    public static String getPtPressedPath(Context ctx) {
        return ctx.getApplicationInfo().dataDir + File.separator + "ptpressed.png";
    }

    public static String getPtInNormalPath(Context ctx) {
        return ctx.getApplicationInfo().dataDir + File.separator + "ptinnormal.png";
    }

    public static String getPtInPressedPath(Context ctx) {
        return ctx.getApplicationInfo().dataDir + File.separator + "ptinpressed.png";
    }

    /**
     * The per-app variants embed the package name. For example, appPkg "com.example.mail" gives
     * ".../pnin_com.example.mail.jpg", with a separate "pnin_mask_" file beside it.
     */
    public static String getPnInPath(Context ctx, String appPkg) {
        return ctx.getApplicationInfo().dataDir + File.separator + "pnin_" + appPkg + ".jpg";
    }

    public static String getPnInMaskPath(Context ctx, String appPkg) {
        return ctx.getApplicationInfo().dataDir + File.separator + "pnin_mask_" + appPkg + ".jpg";
    }

    public static String getLnInPath(Context ctx, String appPkg) {
        return ctx.getApplicationInfo().dataDir + File.separator + "lnin_" + appPkg + ".jpg";
    }

    public static String getLnInMaskPath(Context ctx, String appPkg) {
        return ctx.getApplicationInfo().dataDir + File.separator + "lnin_mask_" + appPkg + ".jpg";
    }

    public static String getCnInPath(Context ctx, String appPkg) {
        return ctx.getApplicationInfo().dataDir + File.separator + "cnin_" + appPkg + ".jpg";
    }

    public static String getCnInMaskPath(Context ctx, String appPkg) {
        return ctx.getApplicationInfo().dataDir + File.separator + "cnin_mask_" + appPkg + ".jpg";
    }

    public static String getPpInPath(Context ctx, String appPkg) {
        return ctx.getApplicationInfo().dataDir + File.separator + "ppin_" + appPkg + ".jpg";
    }

    public static String getPpInMaskPath(Context ctx, String appPkg) {
        return ctx.getApplicationInfo().dataDir + File.separator + "ppin_mask_" + appPkg + ".jpg";
    }

    /**
     * A generic form of the helpers above: fileName is taken as given, relative to the data dir.
     */
    public static String getFilePath(Context ctx, String fileName) {
        return ctx.getApplicationInfo().dataDir + File.separator + fileName;
    }

    /**
     * Returns null when either argument is null, otherwise every matching activity with no extra
     * flags.
     */
    public static List queryActivities(PackageManager pm, Intent intent) {
        if (pm != null && intent != null) {
            return pm.queryIntentActivities(intent, 0);
        }
        return null;
    }

    // Package names of the installed home launchers, cached after the first query
    public static List getHomePackages(Context context) {
        // The query runs only while the cache is empty. If it fails or finds nothing, the next
        // call tries again. Once filled, launchers installed later are not seen.
        if (homePackages == null || homePackages.size() <= 0) {
            try {
                PackageManager packageManager = context.getPackageManager();
                Intent intent = new Intent(Intent.ACTION_MAIN);
                intent.addCategory(Intent.CATEGORY_HOME);
                // MATCH_DEFAULT_ONLY keeps only activities that also declare CATEGORY_DEFAULT,
                // which is what a home chooser would offer.
                List<ResolveInfo> lst = packageManager.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
                for (ResolveInfo ri : lst) {
                    homePackages.add(ri.activityInfo.packageName);
                }
            } catch (Exception ignore) {
            }
        }

        return homePackages;
    }

    /**
     * ctx is not used; the answer comes only from an exact match against the static list.
     */
    public static boolean isClockPackage(Context ctx, String packageName) {
        return clockPackages.contains(packageName);
    }

    /**
     * Reads the preview flag through a PrefsStore built on the application instance, defaulting to
     * off when the key was never written.
     */
    public static boolean isNotificationPreviewEnabled() {
        PrefsStore pr = new PrefsStore(LockerApplication.getInstance());
        return pr.getBoolean("NOTIFICATION_PREVIEW", false);
    }

    /**
     * True on API 18 and above.
     */
    public static boolean isJellyBeanMr2OrLater() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2;
    }

    /**
     * The pattern is zero-padded 24-hour time. For example, an epoch time that falls at 9:05 pm
     * local time gives "21:05".
     */
    public static String formatTime(long time) {
        Date date = new Date(time);
        return timeFormat.format(date);
    }

    /**
     * NewApi is suppressed because isInteractive exists only from API 20, and the version check
     * below guards it.
     */
    @SuppressLint("NewApi")
    public static boolean isScreenOn(Context context) {
        boolean screenOn = false;
        try {
            PowerManager powerManager = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
            // KITKAT_WATCH is API 20, where isInteractive replaces the deprecated isScreenOn. Any
            // exception leaves the result false.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT_WATCH) {
                screenOn = powerManager.isInteractive();
            } else {
                screenOn = powerManager.isScreenOn();
            }
        } catch (Exception ignore) {

        }
        return screenOn;
    }

    /**
     * True only when the foreground package is one of the cached home packages. A null foreground
     * package matches nothing in that list, so the method returns false.
     */
    public static boolean isHomeLauncherActive(Context context) {
        return getHomePackages(context).contains(getForegroundPackage(context));
    }

    public static void startPatternAlarm(Context context) {
        // Before Lollipop, a repeating RTC alarm fires the broadcast every 150 ms, starting 500 ms
        // from now. RTC does not wake a sleeping device.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            // Request code 0 with this action must stay identical to the one in
            // cancelPatternAlarm, so that the cancel matches this PendingIntent.
            PendingIntent pi = PendingIntent.getBroadcast(context, 0, new Intent("ACTION_CLOCK_RETURN_LOCKER_PATTERN"),
                    0);
            AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
            long startTime = System.currentTimeMillis();
            am.setRepeating(AlarmManager.RTC, startTime + 500, 150, pi);
        } else {
            // From Lollipop on a background thread takes the place of the repeating alarm
            alarmActive = true;
            // Each call starts a new ClockBroadcaster thread. The flag set above is cleared by
            // cancelPatternAlarm.
            new Thread(new ClockBroadcaster(context)).start();
        }

    }

    public static void cancelPatternAlarm(Context context) {
        // Clears the flag and cancels the alarm on every API level, so the method stops whichever
        // path startPatternAlarm took.
        alarmActive = false;
        PendingIntent pi = PendingIntent.getBroadcast(context, 0, new Intent("ACTION_CLOCK_RETURN_LOCKER_PATTERN"),
                0);
        AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        am.cancel(pi);
    }

    public static boolean isExternalStorageMounted() {
        // Only the fully mounted read-write state counts. Read-only or removed storage makes the
        // external path helpers return null.
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    public static String getExternalDirPath() {
        if (isExternalStorageMounted()) {
            // The folder path is appended directly to the external storage root.
            return Environment.getExternalStorageDirectory() + PatternResources.diyLockerFolderPath;
        }
        return null;
    }

    /**
     * Chooses how to open a target by package name. It returns true when no exception reaches it;
     * openMarketUrl and launchPackage catch their own exceptions, so a failure there still returns
     * true.
     */
    public static boolean openApp(Context context, String packageName, String digits) {
        try {
            if ("com.android.mms".equals(packageName)) {
                Intent intent = new Intent(Intent.ACTION_MAIN);
                intent.addCategory("android.intent.category.DEFAULT");
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // The messaging target is reached by its MIME type rather than by package, so
                // whichever app handles this type is opened.
                intent.setType("vnd.android-dir/mms-sms");
                context.startActivity(intent);
            } else if ("com.android.phone".equals(packageName)) {
                Intent intent = new Intent(Intent.ACTION_DIAL);
                // ACTION_DIAL only fills in the dialer with the digits and places no call, so it
                // needs no call permission.
                intent.setData(Uri.parse("tel:" + digits));
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            } else if ("com.bribetix.scene.frame.hearbeart".equals(packageName)) {
                // Opening this app's own package instead sends the user to a store page for
                // another package, with referrer parameters.
                String refer = "market://details?id=com.ztapps.bribetix&referrer=utm_source%3DTatooLocker_updates%26utm_medium%3Dcpc";
                LockerUtils.openMarketUrl(context, refer);
            } else {
                LockerUtils.launchPackage(context, packageName);
            }
            return true;

        } catch (Exception ignore) {

        }
        return false;
    }

    public static void addShortcut(Context context) {
        // The shortcut opens SplashActivity. The outer intent carries it together with a name and
        // an icon to the launcher's install-shortcut broadcast.
        Intent shortcutIntent = new Intent(Intent.ACTION_MAIN);
        shortcutIntent.setClass(context, SplashActivity.class);

        Intent addShortcutIntent = new Intent();
        addShortcutIntent.putExtra(Intent.EXTRA_SHORTCUT_INTENT, shortcutIntent);
        addShortcutIntent.putExtra(Intent.EXTRA_SHORTCUT_NAME, context.getString(R.string.app_name));
        addShortcutIntent.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE,
                Intent.ShortcutIconResource.fromContext(context, R.drawable.icon));
        addShortcutIntent.putExtra("duplicate", false); // 不允许重复创建

        // The broadcast action is the legacy launcher action; launchers that do not listen for it
        // ignore the request.
        addShortcutIntent.setAction("com.android.launcher.action.INSTALL_SHORTCUT");
        context.sendBroadcast(addShortcutIntent);
    }

    public static String getForegroundPackage(Context context) {
        // From API 21 this scans running processes and returns the first one that hosts exactly
        // one package, in the order the system lists them. Below 21 it uses the top activity of
        // the top task. It returns null when nothing qualifies.
        if (Build.VERSION.SDK_INT >= 21) {
            ActivityManager activityManager = (ActivityManager) context.getApplicationContext()
                    .getSystemService(Context.ACTIVITY_SERVICE);
            List<ActivityManager.RunningAppProcessInfo> pids = activityManager.getRunningAppProcesses();
            for (ActivityManager.RunningAppProcessInfo ps : pids) {
                if (ps.pkgList.length == 1)
                    return ps.pkgList[0];
            }
        } else {
            try {
                ActivityManager am = (ActivityManager) context.getApplicationContext()
                        .getSystemService(Context.ACTIVITY_SERVICE);
                // getRunningTasks(1) asks for only the most recent task, so index 0 is the top
                // one.
                List<ActivityManager.RunningTaskInfo> tasks = am.getRunningTasks(1);
                if (null != tasks && tasks.size() > 0) {
                    ActivityManager.RunningTaskInfo mRunningTask = tasks.get(0);
                    return mRunningTask.topActivity.getPackageName();
                }
            } catch (Exception e) {
                return null;
            }
        }
        return null;
    }

    public static String getForegroundActivityClass(Context context) {
        // Only below API 21 is the top activity's class read; otherwise, and on any failure, this
        // returns an empty string rather than the null that getForegroundPackage uses.
        if (Build.VERSION.SDK_INT < 21) {
            try {
                ActivityManager am = (ActivityManager) context.getApplicationContext()
                        .getSystemService(Context.ACTIVITY_SERVICE);

                List<ActivityManager.RunningTaskInfo> tasks = am.getRunningTasks(1);
                if (null != tasks && tasks.size() > 0) {
                    ActivityManager.RunningTaskInfo mRunningTask = tasks.get(0);
                    return mRunningTask.topActivity.getClassName();
                }
            } catch (Exception e) {
            }
        }
        return "";
    }

    public static boolean isNotificationListenerEnabled(Context context) {
        String pkgName = "com.bribetix.scene.frame.hearbeart";
        // The setting holds flattened component names separated by colons, for example
        // "pkg/.Svc:other/.Svc2". A match on the package alone is enough, whichever listener class
        // is enabled.
        final String flat = Settings.Secure.getString(context.getContentResolver(),
                "enabled_notification_listeners");
        if (!TextUtils.isEmpty(flat)) {
            final String[] names = flat.split(":");
            for (int i = 0; i < names.length; i++) {
                // Malformed entries unflatten to null and are skipped instead of ending the scan.
                final ComponentName cn = ComponentName.unflattenFromString(names[i]);
                if (cn != null) {
                    if (cn.getPackageName().equals(pkgName)) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * Both conditions must hold: a service from this package is in the enabled list, and the
     * global accessibility switch is 1. An empty list returns false before the switch is read.
     */
    public static boolean isAccessibilityServiceEnabled(Context context) {
        boolean settingEnable = false;
        boolean servicesEnable = false;

        try {
            String packageName = "com.bribetix.scene.frame.hearbeart";
            String services = Settings.Secure.getString(context.getContentResolver(),
                    Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES);
            if (TextUtils.isEmpty(services)) {
                return servicesEnable;
            }
            String[] flat = services.split(":");
            for (int i = 0; i < flat.length; ++i) {
                final ComponentName cn = ComponentName.unflattenFromString(flat[i]);
                if (cn != null) {
                    if (cn.getPackageName().equals(packageName)) {
                        servicesEnable = true;
                        break;
                    }
                }
            }

            int enable = Settings.Secure.getInt(context.getContentResolver(),
                    Settings.Secure.ACCESSIBILITY_ENABLED, 0);
            if (enable == 1) {
                settingEnable = true;
            }
        } catch (Exception ignore) {
        }

        return servicesEnable && settingEnable;
    }

    public static void openNotificationListenerSettings(Activity activity) {
        try {
            Intent intent = new Intent("android.settings.ACTION_NOTIFICATION_LISTENER_SETTINGS");
            // Request code 33 is also used by openAccessibilitySettings, so the caller's
            // onActivityResult cannot tell the two screens apart by code.
            activity.startActivityForResult(intent, 33);
        } catch (Exception ignore) {

        }
    }

    public static void openAccessibilitySettings(Activity activity) {
        try {
            Intent accessibleIntent = new Intent(Settings.ACTION_ACCESSIBILITY_SETTINGS);
            // The settings screen opens first. NoticeActivity is then started on top of it, only
            // the first time, so the note is seen above the settings screen.
            activity.startActivityForResult(accessibleIntent, 33);
            BasedPreferences pref = new BasedPreferences(activity);
            boolean showNote = pref.getBoolean("SHOW_NOTIFY_ACCESSIBILITY", true);
            if (showNote) {
                Intent intent = new Intent(activity, NoticeActivity.class);
                intent.putExtra("EXTRA_NOTICE_KEY", "ENABLE_ACCESSIBILITY");
                activity.startActivity(intent);
                // The flag is cleared only after the notice has started. If startActivity throws,
                // the flag stays true and the notice is tried again on the next call.
                pref.putBoolean("SHOW_NOTIFY_ACCESSIBILITY", false);
            }
        } catch (Exception ignore) {

        }
    }

    /**
     * Re-encodes src as JPEG at dst, choosing quality from the source file size: above 2000 KB
     * gives 30, above 1000 KB 50, above 800 KB 60, above 300 KB 80, above 200 KB 85, and otherwise
     * 90. For example, a 1.5 MB file gets quality 50 and non-strict sampling. Strict sampling
     * applies only to files above 2000 KB when the target height is at least 1920.
     */
    public static void compressImageFile(String src, String dst, int width, int height) {
        BufferedOutputStream bos = null;
        Bitmap bmp = null;
        boolean strict = false;
        int quality = 90;
        File imgFile = new File(src);
        // A missing file has length 0 and falls through to quality 90. Its decode then yields null
        // and the compress call throws, which is caught, after dst has already been opened.
        if (imgFile.length() > 2000 * 1024) {
            quality = 30;
            if (height >= 1920) {
                strict = true;
            }
        } else if (imgFile.length() > 1000 * 1024) {
            quality = 50;
        } else if (imgFile.length() > 800 * 1024) {
            quality = 60;
        } else if (imgFile.length() > 300 * 1024) {
            quality = 80;
        } else if (imgFile.length() > 200 * 1024) {
            quality = 85;
        }

        BitmapFactory.Options opts = new BitmapFactory.Options();
        // The first pass fills only outWidth and outHeight, without allocating pixels, so that the
        // sample size can be chosen before the real decode.
        opts.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(src, opts);
        opts.inSampleSize = calculateSampleSize(opts, width, height, strict);
        // This must be reset, or the second decode would again return no bitmap.
        opts.inJustDecodeBounds = false;

        try {
            bmp = BitmapFactory.decodeFile(src, opts);
            bos = new BufferedOutputStream(new FileOutputStream(dst));
            bmp.compress(Bitmap.CompressFormat.JPEG, quality, bos);
        } catch (Exception ignore) {

        } catch (OutOfMemoryError ignore) {

        } finally {
            if (bos != null)
                try {
                    bos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            // Recycling frees the decoded pixels at once instead of waiting for garbage
            // collection.
            if (bmp != null && !bmp.isRecycled()) {
                bmp.recycle();
            }
        }
    }

    /**
     * Returns a power of two. Strict mode keeps doubling while either half-dimension is above its
     * target, non-strict only while both are. For example, 4000x3000 against reqWidth 1080 and
     * reqHeight 1920 gives halves 2000x1500. Strict: 2000 > 1080, so 2, then 1000 and 750 both
     * fit, so the result is 2. Non-strict: 1500 > 1920 is false, so the loop never runs and the
     * result is 1.
     */
    public static int calculateSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight, boolean strict) {
        final int height = options.outHeight;
        final int width = options.outWidth;
        int inSampleSize = 1;
        // When the image already fits, or the bounds decode failed and left negative sizes, the
        // result stays 1.
        if (height > reqHeight || width > reqWidth) {
            final int halfHeight = height / 2;
            final int halfWidth = width / 2;
            if (strict) {
                while ((halfHeight / inSampleSize) > reqHeight || (halfWidth / inSampleSize) > reqWidth) {
                    inSampleSize *= 2;
                }
            } else {
                while ((halfHeight / inSampleSize) > reqHeight && (halfWidth / inSampleSize) > reqWidth) {
                    inSampleSize *= 2;
                }
            }
        }
        return inSampleSize;
    }

    /**
     * Decodes with the application's resources but writes to paths built from ctx, turning the two
     * resource ids into the "in" normal and pressed PNG files. Both steps share one try, so a
     * failure on the first image skips the second.
     */
    public static void saveDefaultPatternImages(Context ctx, int normResId, int pressResId) {
        Bitmap normalBmp = null;
        Bitmap pressedBmp = null;
        try {
            Context context = LockerApplication.getInstance();
            Resources res = context.getResources();
            normalBmp = BitmapFactory.decodeResource(res, normResId);
            saveBitmapPng(getPtInNormalPath(ctx), normalBmp);

            pressedBmp = BitmapFactory.decodeResource(res, pressResId);
            saveBitmapPng(getPtInPressedPath(ctx), pressedBmp);
        } catch (Exception ignore) {

        } catch (OutOfMemoryError ignore) {

        } finally {
            // Both bitmaps are recycled here because they are only needed for the save.
            if (normalBmp != null && !normalBmp.isRecycled()) {
                normalBmp.recycle();
            }

            if (pressedBmp != null && !pressedBmp.isRecycled()) {
                pressedBmp.recycle();
            }
        }
    }

    /**
     * Returns the out-of-app image when the flag selects it and the file decodes, and otherwise
     * falls back to the in-app image. The result can still be null if that file is missing.
     */
    public static Bitmap decodeBitmapWithFallback(String flag, String inAppPath, String outAppPath) {
        Bitmap out = null;
        try {
            // The check is true when flag is a suffix of the constant. For example, flag "APP"
            // passes both checks, so the in-app file replaces the out-of-app one. A null flag
            // throws, and the catch decodes the in-app path.
            if ("PATTERN_OUT_APP".endsWith(flag)) {
                out = BitmapFactory.decodeFile(outAppPath);
            }
            if (null == out || "PATTERN_IN_APP".endsWith(flag)) {
                out = BitmapFactory.decodeFile(inAppPath);
            }
        } catch (Exception ignore) {
            out = BitmapFactory.decodeFile(inAppPath);
        }

        return out;
    }

    public static Bitmap decodePatternResource(Resources res, int position) {
        Bitmap bmp = null;
        try {
            // An index outside the icon array throws ArrayIndexOutOfBoundsException, an Exception,
            // so the method returns null instead of crashing.
            bmp = BitmapFactory.decodeResource(res, PatternResources.lockStyleNormalIcons[position]);
        } catch (Exception e) {
        }

        return bmp;
    }

    public static Bitmap decodeAltPatternResource(Resources res, int position) {
        Bitmap bmp = null;
        try {
            // Same as decodePatternResource, but reads from the pressed icon array.
            bmp = BitmapFactory.decodeResource(res, PatternResources.lockStylePressedIcons[position]);
        } catch (Exception e) {
        }

        return bmp;
    }

    /**
     * Writes a PNG and leaves the bitmap with the caller. PNG is lossless, so the quality value
     * 100 has no effect. Any error is swallowed, and a null bitmap leaves an empty file.
     */
    public static void saveBitmapPng(String path, Bitmap bmp) {
        OutputStream os = null;
        try {
            File file = new File(path);
            if (!file.exists()) {
                file.createNewFile();
            }
            os = new FileOutputStream(file);
            bmp.compress(Bitmap.CompressFormat.PNG, 100, os);
        } catch (Exception e) {
        } finally {
            if (os != null) {
                try {
                    os.close();
                } catch (Exception ignore) {
                }
            }
        }
    }

    /**
     * Unlike the other save helpers, this one recycles bmp after writing, so the caller must not
     * use it again. The recycle and the gc hint run only when the stream was opened.
     */
    public static void saveBitmap(String path, Bitmap bmp, Bitmap.CompressFormat format) {
        OutputStream os = null;
        try {
            File file = new File(path);
            if (!file.exists()) {
                file.createNewFile();
            }
            os = new FileOutputStream(file);
            bmp.compress(format, 100, os);
        } catch (Exception ex) {

        } finally {
            if (os != null) {
                try {
                    os.close();
                } catch (Throwable ignore) {
                }

                if (bmp != null && !bmp.isRecycled()) {
                    bmp.recycle();
                }

                System.gc();
            }
        }
    }

    /**
     * Writes in the given format and quality, which runs from 0 to 100 and has no effect for PNG.
     * The bitmap stays with the caller.
     */
    public static void saveBitmapWithQuality(String path, Bitmap bmp, int quality, Bitmap.CompressFormat format) {
        OutputStream os = null;
        try {
            File file = new File(path);
            if (!file.exists()) {
                file.createNewFile();
            }
            os = new FileOutputStream(file);
            bmp.compress(format, quality, os);
        } catch (Exception ignore) {

        } finally {
            if (os != null) {
                try {
                    os.close();
                } catch (Throwable ignore) {
                }
            }
        }
    }

    /**
     * JPEG at full quality. JPEG has no alpha channel, so transparency in bmp is not kept.
     */
    public static void saveBitmapJpeg(String path, Bitmap bmp) {
        OutputStream os = null;
        try {
            File file = new File(path);
            if (!file.exists()) {
                file.createNewFile();
            }
            os = new FileOutputStream(file);
            bmp.compress(Bitmap.CompressFormat.JPEG, 100, os);
        } catch (Exception ignore) {

        } finally {
            if (os != null) {
                try {
                    os.close();
                } catch (Throwable ignore) {
                }
            }
        }
    }

    /**
     * Tells the user the image could not be found, then reopens the picker so a new one can be
     * chosen.
     */
    public static void showPictureLost(Activity act) {
        Toast.makeText(act, R.string.picture_lost, Toast.LENGTH_LONG).show();
        LockerUtils.pickImage(act);
    }

    public static void pickImage(Activity act) {
        try {
            Intent intent = new Intent(Intent.ACTION_PICK);
            intent.setType("image/*");
            // The picked image returns to act.onActivityResult with request code 16.
            act.startActivityForResult(intent, 16);
        } catch (Exception ignore) {

        }
    }

    /**
     * Rotates by the given degrees, for example 90 turns 1080x1920 into 1920x1080. When a new
     * bitmap is made, the input is recycled, so callers must use the returned one. When
     * createBitmap fails, the input is returned unrecycled.
     */
    public static Bitmap rotateBitmap(int rotate, Bitmap bm) {
        try {
            Matrix matrix = new Matrix();
            int newHeight = bm.getHeight();
            int newWidth = bm.getWidth();
            matrix.preRotate(rotate);
            Bitmap tmpBitmap = Bitmap.createBitmap(bm, 0, 0, newWidth, newHeight, matrix, true);
            // createBitmap can return the same instance when nothing changes, such as a rotation
            // of 0, and recycling that would destroy the result.
            if (bm != tmpBitmap) {
                bm.recycle();
                bm = tmpBitmap;
            }
        } catch (Exception ignore) {

        } catch (OutOfMemoryError e) {

        }

        return bm;
    }

    /**
     * Resolves a content Uri to a file path via the DATA column. It returns an empty string for a
     * null cursor or any error, including an empty cursor where reading row 0 throws, and it can
     * return null when the stored column value is null.
     */
    public static String getMediaPath(ContentResolver cr, Uri uri) {
        String path = "";
        try {
            String[] filePathColumn = {MediaStore.Images.Media.DATA};
            Cursor cursor = cr.query(uri, filePathColumn, null, null, null);
            if (cursor == null) {
                path = "";
            } else {
                try {
                    int columnIndex = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
                    cursor.moveToFirst();
                    path = cursor.getString(columnIndex);
                } finally {
                    cursor.close();
                }
            }

        } catch (Exception ignore) {

        }
        return path;
    }

    /**
     * GET_UNINSTALLED_PACKAGES also finds packages removed with their data kept. A missing package
     * throws NameNotFoundException and gives false.
     */
    public static boolean isPackageInstalled(Context ctx, String packageName) {
        try {
            PackageManager pm = ctx.getPackageManager();
            pm.getPackageInfo(packageName, PackageManager.GET_UNINSTALLED_PACKAGES);
        } catch (Exception e) {
            return false;
        }

        return true;
    }

    public static void openSoloLauncherMarket(Context ctx) {
        String refer = "market://details?id=home.solo.launcher.free&referrer=utm_source%3DTatooLocker_wallpapers%26utm_medium%3Dcpc";
        LockerUtils.openMarketUrl(ctx, refer);
    }

    /**
     * The intent is pinned to one fixed activity of the store package, so without that package it
     * throws and shows the toast instead of opening any other viewer.
     */
    public static void openMarketUrl(Context ctx, String url) {
        try {
            Intent it = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            it.setClassName("com.android.vending", "com.android.vending.AssetBrowserActivity");
            it.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            ctx.startActivity(it);
        } catch (Exception ignore) {
            Toast.makeText(ctx, R.string.no_market, Toast.LENGTH_SHORT).show();
        }
    }

    public static void launchPackage(Context ctx, String packageName) {
        try {
            // When the package has no launch activity nothing starts, and the method returns
            // quietly.
            Intent intent = ctx.getPackageManager().getLaunchIntentForPackage(packageName);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            if (intent != null)
                ctx.startActivity(intent);
        } catch (Exception ignore) {

        }
    }

    /**
     * Stopping before starting recreates the service instead of only sending another start command
     * to a running one.
     */
    public static void restartLockScreenService(Context ctx) {
        Intent service = new Intent(ctx, LockScreenService.class);
        ctx.stopService(service);
        ctx.startService(service);
    }

    /**
     * Reads the image bounds, then returns options for a full decode at the strict sample size in
     * ARGB_8888, which uses 4 bytes per pixel. The finally block resets inJustDecodeBounds, so the
     * caller's decode returns pixels even if reading the bounds failed.
     */
    public static BitmapFactory.Options getArgbOptions(String realPath, int width, int height) {
        BitmapFactory.Options opts = new BitmapFactory.Options();
        opts.inJustDecodeBounds = true;
        try {
            BitmapFactory.decodeFile(realPath, opts);
            opts.inDither = false;
            opts.inSampleSize = calculateSampleSize(opts, width, height, true);
            opts.inPreferredConfig = Bitmap.Config.ARGB_8888;
        } catch (Exception ignore) {

        } finally {
            opts.inJustDecodeBounds = false;
        }

        return opts;
    }

    /**
     * Same as getArgbOptions, but RGB_565 uses 2 bytes per pixel and has no alpha, halving the
     * memory used.
     */
    public static BitmapFactory.Options getRgb565Options(String realPath, int width, int height) {
        BitmapFactory.Options opts = new BitmapFactory.Options();
        opts.inJustDecodeBounds = true;
        try {
            BitmapFactory.decodeFile(realPath, opts);
            opts.inDither = false;
            opts.inSampleSize = calculateSampleSize(opts, width, height, true);
            opts.inPreferredConfig = Bitmap.Config.RGB_565;
        } catch (Exception ignore) {

        } finally {
            opts.inJustDecodeBounds = false;
        }

        return opts;
    }

    /**
     * Compares clockTime with the current time as four digits. The 12-hour form "hhmm" runs 01 to
     * 12, and the 24-hour form "kkmm" runs 01 to 24, so half past midnight is "2430". For example,
     * at 21:05 the 12-hour form gives "0905". A null clockTime throws inside the try and returns
     * false.
     */
    public static boolean isCurrentTime(Context context, String clockTime) {
        boolean result = false;
        try {
            String dateFormat = "hhmm";
            if (android.text.format.DateFormat.is24HourFormat(context)) {
                dateFormat = "kkmm";
            }
            String timeString = android.text.format.DateFormat.format(dateFormat, Calendar.getInstance()).toString();
            result = clockTime.equals(timeString);
        } catch (Exception ignore) {

        }

        return result;
    }

    /**
     * Lists internal notification sounds in _ID order. It fills titles and maps each title to its
     * _ID in titlePaths. It returns null when the query fails or finds no rows.
     */
    public static String[] loadNotificationRingtones(Context context, HashMap titlePaths) {
        Cursor c = null;
        String[] titles = null;
        try {
            c = context.getContentResolver().query(MediaStore.Audio.Media.INTERNAL_CONTENT_URI, new String[]{MediaStore.Audio.Media._ID, MediaStore.Audio.Media.DATA, MediaStore.Audio.Media.TITLE,},
                    "is_notification != ?", new String[]{"0"}, MediaStore.Audio.Media._ID + " asc");
            if (c != null && c.getCount() > 0) {
                // The array is sized to the row count. Rows whose title is empty are skipped, so
                // their slots stay null at the end of the array.
                titles = new String[c.getCount()];
                int index = 0;
                while (c.moveToNext()) {
                    // Column 1 is the DATA file path, parsed as the Uri of the ringtone.
                    Ringtone ringtone = RingtoneManager.getRingtone(context, Uri.parse(c.getString(1)));
                    if (ringtone != null && !TextUtils.isEmpty(ringtone.getTitle(context))) {
                        String title = ringtone.getTitle(context);
                        if (!TextUtils.isEmpty(title)) {
                            // Cuts at the first dot found after position 0, so "Chime.ogg" becomes
                            // "Chime". When two rows share a title, the later _ID overwrites the
                            // earlier one in the map.
                            int position = title.indexOf(".");
                            if (position > 0) {
                                title = title.substring(0, position);
                            }
                            titles[index] = title;
                            index++;
                            titlePaths.put(title, c.getInt(0));
                        }
                    }
                }
            }
        } catch (Exception ex) {
        } finally {
            if (c != null) {
                c.close();
            }
        }
        return titles;
    }

    /**
     * Replaces the list's contents with non-system packages not found in launcherPackages. The
     * list is cleared only after the package query returns, so a failed query leaves the old
     * contents in place.
     */
    public static void collectUserApps(PackageManager pm, ArrayList pkgList) {
        try {
            List<PackageInfo> pinfos = pm.getInstalledPackages(0);
            pkgList.clear();
            for (int i = 0; i < pinfos.size(); i++) {
                ApplicationInfo ainfo = pinfos.get(i).applicationInfo;
                // Updated system apps still carry FLAG_SYSTEM, so they are excluded too.
                if ((ainfo.flags & ApplicationInfo.FLAG_SYSTEM) != ApplicationInfo.FLAG_SYSTEM) {
                    if (!launcherPackages.contains(ainfo.packageName)) {
                        pkgList.add(ainfo.packageName);
                    }
                }
            }
        } catch (Exception ignore) {
        }
    }

    /**
     * Positions 1 to 9 fill a 3x3 grid in reading order. Each cell is a third of the screen, and
     * the item is centred horizontally in it. Any other position returns (0,0).
     */
    public static Point getGridPoint(int position, int screenWidth, int screenHeight, int width, int height) {
        Point point = new Point();
        // The gap on each side of an item in its cell. Column c then sits at gap*(2c+1) + width*c.
        // For example, with screenWidth 1080 and width 200, the gap is 80 and the columns are at x
        // 80, 440 and 800.
        int itemSpaceWidth = (screenWidth / 3 - width) / 2;
        int itemSpaceHeight = (screenHeight / 3 - height) / 2;
        // Each row is pushed down by a third of the item height on top of the centring gap.
        int itemVerticalHeight = height / 3;
        switch (position) {
            case 1:
                point.x = itemSpaceWidth;
                point.y = itemSpaceHeight + itemVerticalHeight;
                break;
            case 2:
                point.x = itemSpaceWidth * 3 + width;
                point.y = itemSpaceHeight + itemVerticalHeight;
                break;
            case 3:
                point.x = itemSpaceWidth * 5 + width * 2;
                point.y = itemSpaceHeight + itemVerticalHeight;
                break;
            case 4:
                point.x = itemSpaceWidth;
                point.y = itemSpaceHeight * 3 + height + itemVerticalHeight;
                break;
            case 5:
                point.x = itemSpaceWidth * 3 + width;
                point.y = itemSpaceHeight * 3 + height + itemVerticalHeight;
                break;
            case 6:
                point.x = itemSpaceWidth * 5 + width * 2;
                point.y = itemSpaceHeight * 3 + height + itemVerticalHeight;
                break;
            case 7:
                point.x = itemSpaceWidth;
                point.y = itemSpaceHeight * 5 + height * 2 + itemVerticalHeight;
                break;
            case 8:
                point.x = itemSpaceWidth * 3 + width;
                point.y = itemSpaceHeight * 5 + height * 2 + itemVerticalHeight;
                break;
            case 9:
                point.x = itemSpaceWidth * 5 + width * 2;
                point.y = itemSpaceHeight * 5 + height * 2 + itemVerticalHeight;
                break;
        }

        return point;

    }

    /**
     * Positions 1 to 9 form three rows; position 0 (centre column) and position 10 (right column)
     * sit on a fourth row. screenHeight is not used. Rows are spaced by the item height plus steps
     * of 3/8 of it.
     */
    public static Point getStaggeredPoint(int position, int screenWidth, int screenHeight, int width, int height) {
        Point point = new Point();
        int itemSpaceWidth = (screenWidth / 3 - width) / 2;
        // With height 200, this is 75, so the rows land at y 112, 387, 662 and 937 after
        // truncation.
        int itemVerticalHeight = 3 * height / 8;
        switch (position) {
            case 0:
                point.x = itemSpaceWidth * 3 + width;
                point.y = (int) (height * 3 + itemVerticalHeight * 4.5f);
                break;
            case 1:
                // The outer columns use a gap of 1.5 instead of 1. With screenWidth 1080 and width
                // 200, the columns are at x 120, 440 and 760.
                point.x = (int) (itemSpaceWidth * 1.5f);
                point.y = (int) (itemVerticalHeight * 1.5f);
                break;
            case 2:
                point.x = (int) (itemSpaceWidth * 3.0f + width);
                point.y = (int) (itemVerticalHeight * 1.5f);
                break;
            case 3:
                point.x = (int) (itemSpaceWidth * 4.5f + width * 2);
                point.y = (int) (itemVerticalHeight * 1.5f);
                break;
            case 4:
                point.x = (int) (itemSpaceWidth * 1.5f);
                point.y = (int) (height + itemVerticalHeight * 2.5f);
                break;
            case 5:
                point.x = itemSpaceWidth * 3 + width;
                point.y = (int) (height + itemVerticalHeight * 2.5f);
                break;
            case 6:
                point.x = (int) (itemSpaceWidth * 4.5f + width * 2);
                point.y = (int) (height + itemVerticalHeight * 2.5f);
                break;
            case 7:
                point.x = (int) (itemSpaceWidth * 1.5f);
                point.y = (int) (height * 2 + itemVerticalHeight * 3.5f);
                break;
            case 8:
                point.x = itemSpaceWidth * 3 + width;
                point.y = (int) (height * 2 + itemVerticalHeight * 3.5f);
                break;
            case 9:
                point.x = (int) (itemSpaceWidth * 4.5f + width * 2);
                point.y = (int) (height * 2 + itemVerticalHeight * 3.5f);
                break;
            case 10:
                point.x = (int) (itemSpaceWidth * 4.5f + width * 2);
                point.y = (int) (height * 3 + itemVerticalHeight * 4.5f);
                break;
        }

        return point;
    }

    /**
     * Places slots around the screen edge: 0 at the top centre, 1 to 4 down the right side, 5 at
     * the bottom centre, 6 to 9 back up the left side, and 10 near the bottom-right corner. Most
     * offsets are multiples of the item size, and screenHeight is used only for 5 and 10.
     */
    public static Point getEdgePoint(int position, int screenWidth, int screenHeight, int width, int height) {
        Point point = new Point();
        switch (position) {
            case 0:
                point.x = screenWidth / 2 - width / 2;
                point.y = (int) (height * 0.8f);
                break;
            case 1:
                point.x = (int) (screenWidth / 2 + width * 0.7);
                point.y = (int) (height * 0.3f);
                break;
            case 2:
                point.x = (int) (screenWidth - width * 1.2f);
                point.y = (int) (height * 1.3f);
                break;
            case 3:
                point.x = (int) (screenWidth - width * 1.35f);
                point.y = (int) (height * 2.55f);
                break;
            case 4:
                point.x = (int) (screenWidth - width * 2.2f);
                point.y = (int) (height * 3.6f);
                break;
            case 5:
                point.x = screenWidth / 2 - width / 2;
                point.y = (int) (screenHeight - height * 1.6f);
                break;
            case 6:
                point.x = (int) (width * 1.2f);
                point.y = (int) (height * 3.6f);
                break;
            case 7:
                point.x = (int) (width * 0.35f);
                point.y = (int) (height * 2.55f);
                break;
            case 8:
                point.x = (int) (width * 0.2f);
                point.y = (int) (height * 1.3f);
                break;
            case 9:
                point.x = (int) (screenWidth / 2 - width * 1.7f);
                point.y = (int) (height * 0.3f);
                break;
            case 10:
                // 90% of the free space on each axis. For example, a 1080x1920 screen with a
                // 200x200 item gives (792, 1548).
                point.x = (int) ((screenWidth - width) * 0.9f);
                point.y = (int) ((screenHeight - height) * 0.9f);
                break;
        }

        return point;
    }

    /**
     * Position 0 centres the item on the screen, 1 to 9 circle around that centre, and 10 sits
     * near the bottom-right corner. The y values for 1 and 9 are derived from width rather than
     * from height.
     */
    public static Point getRingPoint(int position, int screenWidth, int screenHeight, int width, int height) {
        Point point = new Point();
        switch (position) {
            case 0:
                point.x = screenWidth / 2 - width / 2;
                point.y = screenHeight / 2 - height / 2;
                break;
            case 1:
                point.x = (int) (screenWidth / 2 + width * 0.4f);
                point.y = (int) (width * 0.5);
                break;
            case 2:
                point.x = (int) (screenWidth / 2 + width * 1.5f);
                point.y = (int) (height * 1.4f);
                break;
            case 3:
                point.x = (int) (screenWidth / 2 + width * 1.6f);
                point.y = (int) (screenHeight / 2 - height * 0.2f);
                break;
            case 4:
                point.x = (int) (screenWidth / 2 + width * 0.8f);
                point.y = (int) (screenHeight / 2 + height * 1.2f);
                break;
            case 5:
                point.x = (int) (screenWidth / 2 - width * 0.7f);
                point.y = (int) (screenHeight / 2 + height * 1.6f);
                break;
            case 6:
                point.x = (int) (screenWidth / 2 - width * 2.1f);
                point.y = (int) (screenHeight / 2 + height * 1.0f);
                break;
            case 7:
                point.x = (int) (screenWidth / 2 - width * 2.6f);
                point.y = (int) (screenHeight / 2 - height * 0.4f);
                break;
            case 8:
                point.x = (int) (screenWidth / 2 - width * 2.2f);
                point.y = (int) (height * 1.2f);
                break;
            case 9:
                point.x = (int) (screenWidth / 2 - width * 1.0f);
                point.y = (int) (width * 0.35);
                break;
            case 10:
                point.x = (int) (screenWidth - width * 1.2f);
                point.y = (int) (screenHeight - height * 0.9f);
                break;
        }

        return point;
    }

    /**
     * Returns true at most once per calendar day, and only while the network is available, storing
     * the current time so later calls that day return false. Offline calls leave the stored time
     * unchanged, so the next online call that day can still return true.
     */
    public static boolean shouldReportDaily(Context ctx) {
        try {
            PrefsStore pre = new PrefsStore(ctx);
            // A missing key gives 0, which resolves to the day of the epoch, so the first call
            // usually counts as a new day.
            long reportTime = pre.getLong("HAS_REPORT_UMENG", 0);
            Calendar old = Calendar.getInstance();
            old.setTimeInMillis(reportTime);
            int lastDay = old.get(Calendar.DAY_OF_YEAR);

            Calendar today = Calendar.getInstance();
            if (lastDay != today.get(Calendar.DAY_OF_YEAR) && SystemUtils.isNetworkAvailable(ctx)) {
                pre.putLong("HAS_REPORT_UMENG", System.currentTimeMillis());
                return true;
            }
        } catch (Exception e) {

        }

        return false;
    }

    /**
     * Stores the default display's pixel size and density in EnvPreferences. Readers must use
     * exactly these key strings.
     */
    public static void saveScreenSize(Activity act) {
        EnvPreferences envPrefs = new EnvPreferences(act);
        DisplayMetrics dm = new DisplayMetrics();
        act.getWindowManager().getDefaultDisplay().getMetrics(dm);
        envPrefs.putInt("SCREEN_WIDTH", dm.widthPixels);
        envPrefs.putInt("SCREEN_HEIGTH", dm.heightPixels);
        envPrefs.putFloat("SCREEN_DENSITY", dm.density);
    }

    /**
     * Formats today with the localized weekday and date pattern. Under a Chinese locale, when the
     * text contains "日日", the first "日" is dropped, so "A日日B" becomes "A日B". On any error, the
     * unchanged text is returned.
     */
    public static String getWeekdayDate(Context ctx) {
        String weekdayDate = DateFormat.format(ctx.getString(R.string.abbrev_wday_month_day_no_year), new Date()).toString();
        try {
            if (SystemUtils.isChinese()) {
                if (weekdayDate.contains("日日")) {
                    String weekday = weekdayDate.substring(0, weekdayDate.indexOf("日"));
                    String date = weekdayDate.substring(weekdayDate.indexOf("日") + 1, weekdayDate.length());
                    return weekday + date;
                }
            }
        } catch (Exception e) {
        }
        return weekdayDate;
    }

    /**
     * Builds a dialog from view_set_cleaner, showing one row for each of four fixed cleaner
     * packages that is installed. Each row's listener holds the dialog. When none of them is
     * installed, the fallback view is shown instead.
     */
    public static void showCleanerDialog(Activity act) {
        LayoutInflater inflater = LayoutInflater.from(LockerApplication.getInstance());
        View contentView = inflater.inflate(R.layout.view_set_cleaner, null);
        AlertDialog.Builder builder = new AlertDialog.Builder(act).setView(contentView);
        Dialog alertDialog = builder.create();
        // Window features must be requested before the dialog installs its content, so this call
        // comes before show.
        alertDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        boolean noCleaner = true;
        if (LockerUtils.isPackageInstalled(LockerApplication.getInstance(), "com.cleanmaster.mguard")) {
            contentView.findViewById(R.id.set_cm).setVisibility(View.VISIBLE);
            contentView.findViewById(R.id.set_cm).setOnClickListener(new CmGuardClickListener(alertDialog));
            noCleaner = false;
        }
        if (LockerUtils.isPackageInstalled(LockerApplication.getInstance(), "com.dianxinos.optimizer.duplay")) {
            contentView.findViewById(R.id.set_om).setVisibility(View.VISIBLE);
            contentView.findViewById(R.id.set_om).setOnClickListener(new DuplayClickListener(alertDialog));
            noCleaner = false;
        }
        if (LockerUtils.isPackageInstalled(LockerApplication.getInstance(), "com.qihoo.security")) {
            contentView.findViewById(R.id.set_qihu).setVisibility(View.VISIBLE);
            contentView.findViewById(R.id.set_qihu).setOnClickListener(new QihooClickListener(alertDialog));
            noCleaner = false;
        }
        if (LockerUtils.isPackageInstalled(LockerApplication.getInstance(), "cn.com.opda.android.clearmaster")) {
            contentView.findViewById(R.id.set_opda).setVisibility(View.VISIBLE);
            contentView.findViewById(R.id.set_opda).setOnClickListener(new OpdaClickListener(alertDialog));
            noCleaner = false;
        }

        if (noCleaner) {
            contentView.findViewById(R.id.set_no_cleaner).setVisibility(View.VISIBLE);
        } else {
            contentView.findViewById(R.id.set_no_cleaner).setVisibility(View.GONE);
        }

        alertDialog.show();
    }

    /**
     * Keeps a count under HAD_NOTICE_KILLER, starting at 1, while it is at most 2. A call on the
     * same day as the previous one adds 1 and returns true once the count passes 2; a call on a
     * new day resets it to 1. For example, on a fresh install, three calls in one day give false,
     * false, true. After that the count stays at 3, and every later call returns false.
     */
    public static boolean shouldShowKillerNotice(BasedPreferences prefs) {
        try {
            int dismissCount = prefs.getInt("HAD_NOTICE_KILLER", 1);
            if (dismissCount <= 2) {
                long lastAppOpen = prefs.getLong("OPEN_DIY_LOCKER", 0);
                Calendar old = Calendar.getInstance();
                old.setTimeInMillis(lastAppOpen);
                int lastDay = old.get(Calendar.DAY_OF_YEAR);
                int curDay = Calendar.getInstance().get(Calendar.DAY_OF_YEAR);

                // The time is stored before the comparison result is used, so the next call
                // compares against this one.
                prefs.putLong("OPEN_DIY_LOCKER", System.currentTimeMillis());
                if (lastDay == curDay) {
                    dismissCount++;
                    prefs.putInt("HAD_NOTICE_KILLER", dismissCount);
                    if (dismissCount > 2) {
                        return true;
                    }
                } else {
                    prefs.putInt("HAD_NOTICE_KILLER", 1);
                    return false;
                }
            }
        } catch (Exception e) {
        }

        return false;
    }

    public static void openBribeTixApp(Context ctx) {
        // When the package is missing, its store page opens through any handler of the market
        // link. When it is installed, it is launched directly.
        if (!LockerUtils.isPackageInstalled(ctx, "com.ztapps.bribetix")) {
            String refer = "market://details?id=com.ztapps.bribetix&referrer=utm_source%3DTatooLocker_updates%26utm_medium%3Dcpc";
            try {
                // There is no NEW_TASK flag here, so ctx should be an Activity. From another kind
                // of Context the start throws, and the toast is shown.
                ctx.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(refer)));
            } catch (Exception ignore) {
                Toast.makeText(ctx, R.string.no_market, Toast.LENGTH_SHORT).show();
            }
        } else {
            try {
                Intent intent = ctx.getPackageManager().getLaunchIntentForPackage("com.ztapps.bribetix");
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                ctx.startActivity(intent);
            } catch (Exception ignore) {

            }
        }

    }

    public static void openOwnMarketPage(Context ctx) {
        try {
            // Opens this app's own store page through any handler of the market link, and shows a
            // toast when none exists.
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.bribetix.scene.frame.hearbeart"));
            ctx.startActivity(intent);
        } catch (Exception ignore) {
            Toast.makeText(ctx, R.string.no_market, Toast.LENGTH_SHORT).show();
        }
    }

    public static void showRecommendDialog(LayoutInflater inflater, Activity act) {
        // A dialog cannot be attached to an activity that is finishing, so the method stops here.
        if (act.isFinishing())
            return;
        // When the recommended app is already installed, it is launched instead of the dialog. If
        // it has no launch intent, nothing happens.
        if (isPackageInstalled(act, "com.ztapps.bribetix")) {
            Intent intent = act.getPackageManager().getLaunchIntentForPackage("com.ztapps.bribetix");
            if (intent == null)
                return;
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            act.startActivity(intent);
            return;
        }

        View view = inflater.inflate(R.layout.view_recommend_diy_locker, null);
        AlertDialog.Builder builder = new AlertDialog.Builder(act).setView(view);
        Dialog alertDialog = builder.create();
        alertDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // The cancel listener gets only the dialog, while the download listener also gets the
        // activity, since it has to start something from it.
        view.findViewById(R.id.cancel).setOnClickListener(new DismissClickListener(alertDialog));
        view.findViewById(R.id.download).setOnClickListener(new OpenBribeTixListener(act, alertDialog));
        alertDialog.show();
    }
}
