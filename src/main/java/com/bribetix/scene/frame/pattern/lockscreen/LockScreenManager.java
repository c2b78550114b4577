/*
 * Singleton Handler that owns the lock-screen overlay window. showLock inflates one of several
 * lock layouts and adds it to the WindowManager, dismissLock removes it, and lockShown records
 * which state holds. It observes the screen, phone-call and battery monitors. Screen-off shows the
 * lock, a call hides it and marks it to come back, and screen-on posts short-delay tasks that
 * check the audio mode. Its own message queue loads missed calls (1000000), replays a pending card
 * (1000001) and polls for an ad (1000003), and the package-private fields are shared with the
 * receiver and task classes.
 */
package com.bribetix.scene.frame.pattern.lockscreen;

import android.annotation.SuppressLint;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.PixelFormat;
import android.media.AudioManager;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.media.SoundPool;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.os.PowerManager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;

import com.renbetix.ads.ad.NativeAd;
import com.stats.agent.AdSession;
import com.bribetix.scene.frame.hearbeart.R;
import com.bribetix.scene.frame.pattern.LockerApplication;
import com.bribetix.scene.frame.pattern.activity.DismissActivity;
import com.bribetix.scene.frame.pattern.database.NotificationDbManager;
import com.bribetix.scene.frame.pattern.preferences.BasedPreferences;
import com.bribetix.scene.frame.pattern.receiver.BatteryMonitor;
import com.bribetix.scene.frame.pattern.receiver.BatteryStatus;
import com.bribetix.scene.frame.pattern.receiver.PhoneStateMonitor;
import com.bribetix.scene.frame.pattern.receiver.ScreenStateMonitor;
import com.bribetix.scene.frame.pattern.util.LockScreenAdLoader;
import com.bribetix.scene.frame.pattern.util.AudioReturnScheduler;
import com.bribetix.scene.frame.pattern.util.CameraLauncher;
import com.bribetix.scene.frame.pattern.util.DisplayUtils;
import com.bribetix.scene.frame.pattern.util.LockerUtils;
import com.bribetix.scene.frame.pattern.util.PatternResources;
import com.bribetix.scene.frame.pattern.util.PrefsStore;
import com.bribetix.scene.frame.pattern.util.SystemUtils;

import java.lang.reflect.Method;
import java.util.Calendar;
import java.util.Observable;
import java.util.Observer;
import java.util.UUID;

@SuppressLint("InlinedApi")
public class LockScreenManager extends Handler implements Observer {
    /**
     * Static so that LockActionReceiver can reach it. Each constructor run replaces it, and
     * getInstance lets that happen once.
     */
    public static LockScreenAdLoader adLoader;
    private static LockScreenManager instance;
    private static final Object instanceLock = new Object();
    PrefsStore settingsStore;
    PackageManager packageManager;
    private WindowManager windowManager;
    private LayoutInflater inflater;
    AudioManager audioManager;
    private NotificationDbManager dbManager;
    CameraLauncher cameraHelper;
    AudioReturnScheduler audioModeHelper;
    Context context;
    LockScreenBase lockView;
    private WindowManager.LayoutParams layoutParams;
    private LockActionReceiver screenReceiver;
    /**
     * Index into PatternResources.lockScreenLayoutIds, re-read from UNLOCK_STYLE on every
     * showLock. The receiver opens apps and the camera directly only when it is 0.
     */
    int unlockStyle;
    /**
     * Card that message 1000001 replays when pendingReset is set.
     */
    private NotificationInfo unlockInfo = new NotificationInfo();
    private PendingIntent pendingIntent = null;
    /**
     * One card object reused for each ad that message 1000003 shows. Its fields are overwritten
     * each time.
     */
    private NotificationInfo adInfo = new NotificationInfo();
    private NativeAd ad;
    private BasedPreferences lockSettings;
    private PowerManager.WakeLock wakeLock;
    private boolean hasNavBar = false;
    private SoundPool soundPool;
    private int unlockSoundId;
    /**
     * Last value reported by ScreenStateMonitor.
     */
    private boolean screenOn;
    /**
     * Set while PhoneStateMonitor reports a call. While it is set, screen-off does not show the
     * lock and SilentRelockTask does not relock.
     */
    boolean inCall;
    /**
     * Marks a lock hidden or held back because of a call, so that the call's end shows it again.
     */
    private boolean pendingShow;
    private boolean pendingReset;
    /**
     * True only between a successful addView in showLock and the removeView in dismissLock.
     */
    private boolean lockShown;
    /**
     * Set when an ad arrives with no lock view to show it on. The next showLock schedules message
     * 1000003 again so the ad appears then.
     */
    private boolean adPending;

    /**
     * Runs once through getInstance. It registers this object with the three monitors, loads the
     * unlock sound into a single-stream SoundPool on the ring stream, and creates a new ad loader.
     */
    private LockScreenManager(Context context) {
        this.context = context;
        this.lockSettings = new BasedPreferences(LockerApplication.getInstance());
        packageManager = context.getPackageManager();
        settingsStore = new PrefsStore(this.context);
        windowManager = (WindowManager) this.context.getSystemService(Context.WINDOW_SERVICE);
        inflater = LayoutInflater.from(this.context);
        audioManager = (AudioManager) this.context.getSystemService(Context.AUDIO_SERVICE);
        soundPool = new SoundPool(1, AudioManager.STREAM_RING, 0);
        unlockSoundId = soundPool.load(this.context, R.raw.unlocker, 1);
        dbManager = NotificationDbManager.getInstance(LockerApplication.getInstance());
        ScreenStateMonitor.getInstance(this.context).addObserver(this);
        PhoneStateMonitor.getInstance(this.context).addObserver(this);
        BatteryMonitor.getInstance(this.context).addObserver(this);
        hasNavBar = hasNavigationBar(this.context);
        cameraHelper = CameraLauncher.getInstance(this.context);
        audioModeHelper = AudioReturnScheduler.getInstance(this.context);
        adLoader = new LockScreenAdLoader(this.context);
    }

    /**
     * Creation and reads both happen inside the lock, so concurrent first calls build only one
     * instance. Only the first caller's context is kept, and later arguments are ignored.
     */
    public static LockScreenManager getInstance(Context context) {
        synchronized (instanceLock) {
            if (instance == null)
                instance = new LockScreenManager(context);
            return instance;
        }
    }

    @SuppressLint("RtlHardcoded")
    public boolean inflateLockView(int layoutId) {
        boolean flag;
        if ((this.lockView = (LockScreenBase) this.inflater.inflate(layoutId, null)) != null) {
            setupWindowParams();
            flag = true;
        } else {
            this.lockView = null;
            flag = false;
        }
        return flag;
    }

    private void setupWindowParams() {
        this.layoutParams = new WindowManager.LayoutParams();
        this.layoutParams.screenOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
        this.layoutParams.gravity = Gravity.LEFT | Gravity.TOP;
        // HIDE_STATUS_BAR selects the system-error window type, otherwise system-alert. In both
        // cases the window is a full-size, portrait, top-left overlay.
        if (new PrefsStore(this.context).getBoolean("HIDE_STATUS_BAR", false))
            this.layoutParams.type = WindowManager.LayoutParams.TYPE_SYSTEM_ERROR;
        else
            this.layoutParams.type = WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;
        this.layoutParams.format = PixelFormat.RGBA_8888;
        this.layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        this.layoutParams.height = WindowManager.LayoutParams.MATCH_PARENT;
        // With a navigation bar on API 19+, flags stay 0 and the view's system UI visibility does
        // the hiding. Otherwise the window gets not-touch-modal, in-screen, no-limits and
        // fullscreen flags, plus hide-navigation visibility on API 19+.
        if ((this.hasNavBar) && (Build.VERSION.SDK_INT >= 19)) {
            applyFullscreenFlags();
        } else {
            this.layoutParams.flags = (WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN |
                    WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS | WindowManager.LayoutParams.FLAG_FULLSCREEN);
            if (Build.VERSION.SDK_INT > 18) {
                layoutParams.systemUiVisibility = (View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION);
            }
        }
    }

    /**
     * Chooses one of two visibility values by API level and sets it on the view rather than the
     * window. It does nothing while lockView is null.
     */
    private void applyFullscreenFlags() {
        int desiredSystemUiVisibility;
        if (Build.VERSION.SDK_INT >= 19)
            desiredSystemUiVisibility = 5890;
        else
            desiredSystemUiVisibility = 1795;
        if (this.lockView != null) {
            this.lockView.setSystemUiVisibility(desiredSystemUiVisibility);
        }
    }

    /**
     * Starts from the framework's config_showNavigationBar resource, which counts as false if
     * missing. The qemu.hw.mainkeys property then overrides it: "1" gives false and "0" gives
     * true. If the reflection fails, the resource value is kept.
     */
    private boolean hasNavigationBar(Context context) {
        boolean flag = false;
        Resources resources = context.getResources();
        int id = resources.getIdentifier("config_showNavigationBar", "bool", "android");
        if (id > 0)
            flag = resources.getBoolean(id);
        // The system property, when set, overrides the resource value
        try {
            Class<?> systemProperties = Class.forName("android.os.SystemProperties");
            Method getMethod = systemProperties.getMethod("get", new Class[]{String.class});
            String str = (String) getMethod.invoke(systemProperties, "qemu.hw.mainkeys");
            if ("1".equals(str))
                flag = false;
            else if ("0".equals(str))
                flag = true;
        } catch (Exception e) {
        }
        return flag;
    }

    public void handleMessage(Message message) {
        super.handleMessage(message);
        switch (message.what) {
            default:
                break;
            case 1000000:
                // Missed calls are read on a new thread, and MissedCallLoadTask posts the result
                // back onto this queue.
                new Thread(new MissedCallLoadTask(this)).start();
                break;
            case 1000001:
                // With no lock view, pendingReset stays as it was, and showLock re-posts this
                // message after the next successful add.
                if (this.lockView != null) {
                    this.lockView.onNotificationChanged(unlockInfo);
                    this.pendingReset = false;
                }
                break;
            case 1000003:
                // Polls every 3 s until the loader has an ad, and the early return skips
                // everything else. Example: the receiver first posts at t+2 s, then the polls run
                // at t+5, t+8 and so on.
                ad = adLoader.getAd();
                if (ad == null) {
                    Message msg = new Message();
                    msg.what = 1000003;
                    this.sendMessageDelayed(msg, 3000);
                    return;
                }
                // Set before the view check, so that with no lock view the next showLock re-posts
                // this message and the ad is shown then.
                this.adPending = true;
                if (this.lockView != null) {
                    // The wake lock turns the screen on for the ad card only when the screen is
                    // off.
                    acquireWakeLock();
                    adInfo.timestamp = System.currentTimeMillis();
                    adInfo.title = ad.getTitle();
                    adInfo.content = ad.getDescription();
                    adInfo.label = ad.getIconUrl();
                    adInfo.extra = UUID.randomUUID().toString();
                    adInfo.action = "ACTION_LOCKSCREEN_AD";
                    adInfo.count = 3;
                    this.lockView.onNotificationChanged(adInfo);
                    this.adPending = false;
                }
                break;
        }
    }

    public void update(Observable observable, Object data) {
        if ((observable instanceof ScreenStateMonitor)) {
            // On screen-off the lock is shown first unless a call or audio mode is active. As a
            // result, a lock added here already receives onScreenOff below.
            this.screenOn = ((Boolean) data).booleanValue();
            if ((!this.screenOn) && (!this.inCall) && (!this.audioModeHelper.isModeActive()))
                showLock();
            // If the lock is shown during a call, it is marked to be shown again when the call
            // ends.
            if ((this.inCall) && (this.lockShown))
                this.pendingShow = true;
            // On screen-on with the lock shown, a clock app in front drops the lock and starts the
            // pattern alarm, which the receiver's clock-return branch later cancels. An active
            // audio mode drops the lock at once; otherwise SilentDismissTask checks for ringtone
            // mode after 100 ms. With no lock shown, SilentRelockTask decides after 100 ms.
            if (screenOn) {
                if (this.lockShown) {
                    String pkgName = LockerUtils.getForegroundPackage(this.context);
                    if (LockerUtils.isClockPackage(context, pkgName)) {
                        dismissLock();
                        LockerUtils.startPatternAlarm(context);
                    } else if (audioModeHelper.isModeActive())
                        dismissLock();
                    else
                        postDelayed(new SilentDismissTask(this), 100L);
                    if (this.lockView != null)
                        lockView.onScreenOn();
                } else
                    postDelayed(new SilentRelockTask(this), 100L);
            } else {
                if ((this.lockShown) && (this.lockView != null)) {
                    lockView.onScreenOff();
                }
                // Records the audio mode 100 ms after the screen turns off.
                postDelayed(new ModeChangeTask(this), 100L);
            }
        } else {
            if ((observable instanceof PhoneStateMonitor)) {
                // When a call starts, a shown lock is hidden and marked to come back. When the
                // call ends, the lock is reshown, and if NOTIFICATION_PREVIEW is on, missed calls
                // load 2 s later.
                if (((Boolean) data).booleanValue()) {
                    this.inCall = true;
                    if (this.lockShown) {
                        this.pendingShow = true;
                        dismissLock();
                    }
                    return;
                }
                this.inCall = false;
                if (this.pendingShow) {
                    showLock();
                    if (this.settingsStore.getBoolean("NOTIFICATION_PREVIEW", false)) {
                        sendEmptyMessageDelayed(1000000, 2000L);
                    }
                    this.pendingShow = false;
                }
            } else if (((observable instanceof BatteryMonitor))) {
                BatteryStatus status = (BatteryStatus) data;
                // Battery changes reach the view only while the lock is shown.
                if ((this.lockShown) && (status != null))
                    this.lockView.onBatteryChanged(status);
            }
        }
    }

    public void showLock() {
        // Does nothing while active_locker_preference is off; it defaults to on.
        if (settingsStore.getBoolean("active_locker_preference", true)) {
            // Turns ads on the first time a showing happens with the network available. Nothing
            // here turns them off again.
            if (!settingsStore.getBoolean("LOCKER_TIMER_SHOW_ADS", false) && DisplayUtils.isNetworkAvailable(context)) {
                settingsStore.putBoolean("LOCKER_TIMER_SHOW_ADS", true);
            }
            // With ads on, each showing asks for a lock-screen ad unless one is waiting; the poll of
            // an earlier request (message 1000003) is dropped first, and the new request polls again.
            if (settingsStore.getBoolean("LOCKER_TIMER_SHOW_ADS", false) && adLoader.getAd() == null) {
                removeMessages(1000003);
                context.sendBroadcast(new Intent("ACTION_LOCKSCREEN_AD").setPackage(context.getPackageName()));
            }
            // Re-read on every call so a changed UNLOCK_STYLE takes effect on the next showing.
            // The value must be a valid index into lockScreenLayoutIds.
            lockSettings = new BasedPreferences(LockerApplication.getInstance());
            unlockStyle = lockSettings.getInt("UNLOCK_STYLE", 0);
            // If the lock is already shown, only DismissActivity is shown again, and only when the
            // screen is off.
            if (!this.lockShown) {
                DismissActivity.show(context, false);
                if (inflateLockView(PatternResources.lockScreenLayoutIds[unlockStyle])) {
                    windowManager.addView(this.lockView, this.layoutParams);
                    this.lockShown = true;
                    // A pending card replay and a pending ad are each rescheduled 2 s after the
                    // new view is added.
                    if (this.pendingReset)
                        sendEmptyMessageDelayed(1000001, 2000L);
                    if (this.adPending)
                        sendEmptyMessageDelayed(1000003, 2000L);
                }
            } else if (!screenOn)
                DismissActivity.show(context, true);
        }
    }

    /**
     * Repeated calls have no effect once the receiver is cleared, and startListening registers
     * only when none exists, so at most one receiver is registered.
     */
    public void stopListening() {
        if (this.screenReceiver != null) {
            this.screenReceiver.unregister();
            this.screenReceiver = null;
        }
    }

    public void startListening() {
        if (this.screenReceiver == null) {
            this.screenReceiver = new LockActionReceiver(this);
            this.screenReceiver.register();
        }
    }

    /**
     * Has no effect when the lock is not shown, so the receiver, the delayed tasks and update can
     * all call it. On every real dismissal it plays the sound, closes DismissActivity, removes the
     * window and reports the day, then clears state and sets DIGITAL_UNLOCK to true.
     */
    public void dismissLock() {
        if (this.lockShown) {
            playUnlockSound();
            DismissActivity.dismiss(this.context);
            windowManager.removeView(lockView);
            reportDailyActive(context);
            lockView = null;
            lockShown = false;
            lockSettings.putBoolean("DIGITAL_UNLOCK", true);
        }
    }

    /**
     * UNLOCK_RING may be stored as a string or an int. The string read is tried first, and the int
     * read is used if it throws.
     */
    private void playUnlockSound() {
        try {
            String ringtone;
            try {
                ringtone = this.settingsStore.getString("UNLOCK_RING", "0");
            } catch (Exception ignored) {
                ringtone = String.valueOf(this.settingsStore.getInt("UNLOCK_RING", 0));
            }
            if ("1".equals(ringtone)) {
                if (!this.audioManager.isMusicActive())
                    this.soundPool.play(this.unlockSoundId, 1.0F, 1.0F, 100, 0, 1.0F);
            } else if ("2".equals(ringtone)) {
                if (!this.audioManager.isMusicActive()) {
                    int default_ring = settingsStore.getInt("SYSTEM_RING_DEFAULT", 0);
                    if (default_ring != 0) {
                        Ringtone rt = RingtoneManager.getRingtone(context, Uri.parse("content://media/internal/audio/media/" + default_ring));
                        rt.play();
                    }
                }
            }
        } catch (Exception ignored) {
        }
    }

    private void reportDailyActive(Context context) {
        try {
            long lastReportTime = this.settingsStore.getLong("HAS_REPORT_ACTIVE", 0L);
            Calendar lastReportDate = Calendar.getInstance();
            lastReportDate.setTimeInMillis(lastReportTime);
            Calendar currentDate = Calendar.getInstance();

            // Only the day of the year is compared, so a stored time on the same calendar day a
            // year earlier skips the report. The time is saved only after the event is logged, so
            // a day without network tries again on the next unlock.
            if (lastReportDate.get(Calendar.DAY_OF_YEAR) != currentDate.get(Calendar.DAY_OF_YEAR)) {
                if (SystemUtils.isNetworkAvailable(context)) {
                    AdSession.logEvent(context, "APP_ACTIVE_ALL");
                    this.settingsStore.putLong("HAS_REPORT_ACTIVE", System.currentTimeMillis());
                }
            }
        } catch (Exception ignored) {
        }
    }

    /**
     * The receiver's camera branch calls this with 500 ms.
     */
    void unlockAfterDelay(long delayMillis) {
        postDelayed(new DelayedUnlockTask(this), delayMillis);
    }

    /**
     * Acts only when WAKE_LOCK is on (default on) and the screen is off. The lock is created once
     * and reused; it is acquired and released in the same call, so the wakeup flag turns the
     * screen on and ON_AFTER_RELEASE keeps it on briefly afterwards.
     */
    private void acquireWakeLock() {
        if (settingsStore.getBoolean("WAKE_LOCK", true)) {
            if (!screenOn) {
                try {
                    if (wakeLock == null) {
                        PowerManager powerManager = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
                        wakeLock = powerManager.newWakeLock(PowerManager.FULL_WAKE_LOCK | PowerManager.ACQUIRE_CAUSES_WAKEUP | PowerManager.ON_AFTER_RELEASE, "WEAKE_LOCK_TAG");
                    }
                    wakeLock.acquire();
                } catch (Exception ignored) {
                } finally {
                    if (wakeLock != null) {
                        wakeLock.release();
                    }
                }
            }
        }
    }
}
