/*
 * Receives the app's own broadcasts that drive the lock screen and dispatches each one by action
 * to LockScreenManager. The actions cover unlocking and opening an app, previewing unlock
 * settings, and adding notification cards. They also reshow the lock after the user comes back
 * from the clock, camera, Google login or a non-normal audio mode. Others recycle cached bitmaps
 * after a wallpaper or photo change, or start a lock-screen ad load.
 * LockScreenManager.startListening and stopListening create, register and unregister it, keeping
 * at most one instance registered.
 */
package com.bribetix.scene.frame.pattern.lockscreen;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;

import com.bribetix.scene.frame.hearbeart.R;
import com.bribetix.scene.frame.pattern.LockerApplication;
import com.bribetix.scene.frame.pattern.util.CameraLauncher;
import com.bribetix.scene.frame.pattern.util.GoogleAccountHelper;
import com.bribetix.scene.frame.pattern.util.AudioReturnScheduler;
import com.bribetix.scene.frame.pattern.util.ImageLoader;
import com.bribetix.scene.frame.pattern.util.LockerUtils;
import com.bribetix.scene.frame.pattern.util.ThrottledToast;
import com.bribetix.scene.frame.pattern.lockview.MiuiHelper;

import java.util.UUID;

class LockActionReceiver extends BroadcastReceiver {
    final LockScreenManager lockScreen;

    LockActionReceiver(LockScreenManager lockScreen) {
        this.lockScreen = lockScreen;
    }

    /**
     * Registers thirteen action strings and returns this, so the call can be chained after the
     * constructor.
     */
    public LockActionReceiver register() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("ACTION_UNLOCK_PATTERN");
        intentFilter.addAction("ACTION_CLOCK_RETURN_LOCKER_PATTERN");
        intentFilter.addAction("ACTION_CILICK_CAMERA_PATTERN");
        intentFilter.addAction("ACTION_PREVIEW_LOCKER_PATTERN");
        intentFilter.addAction("ACTION_SHOW_APP_MESSAGE_PATTERN");
        intentFilter.addAction("ACTION_MESSAGE_ITEM_CILICK_PATTERN");
        intentFilter.addAction("ACTION_CHANGE_WALLPAPER_PATTERN");
        intentFilter.addAction("ACTION_CHANGE_MYPHOTO_PATTERN");
        intentFilter.addAction("ACTION_CAMERA_RETURN_LOCKER_PATTERN");
        intentFilter.addAction("ACTION_GOOGLELOGIN_RETURN_LOCKER_PATTERN");
        intentFilter.addAction("ACTION_AUDIO_RETURN_LOCKER_PATTERN");
        intentFilter.addAction("ACTION_RECOMMEND_SOLO_ADS_PATTERN");
        intentFilter.addAction("ACTION_LOCKSCREEN_AD");
        // From API 33 the system flag keeps the receiver unexported. showLock still reaches it
        // because it sends ACTION_LOCKSCREEN_AD with setPackage set to this app.
        if (Build.VERSION.SDK_INT >= 33) {
            lockScreen.context.registerReceiver(this, intentFilter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            // Below API 33 only senders holding the app's own signature permission reach it.
            lockScreen.context.registerReceiver(this, intentFilter,
                    lockScreen.context.getPackageName() + ".DYNAMIC_RECEIVER_NOT_EXPORTED_PERMISSION", null);
        }
        return this;
    }

    /**
     * unregisterReceiver throws IllegalArgumentException if the receiver is not registered.
     * stopListening guards against this by clearing its screenReceiver field after the call.
     */
    public void unregister() {
        lockScreen.context.unregisterReceiver(this);
    }

    public void onReceive(Context context, Intent intent) {
        if (intent != null) {
            // Read once here; only the unlock branch uses this local, and the other branches
            // re-read the extra.
            String packageName = intent.getStringExtra("EXTRA_PKGNAME");
            if ("ACTION_UNLOCK_PATTERN".equals(intent.getAction())) {
                // The lock is removed before any target is opened. An empty package name only
                // unlocks.
                lockScreen.dismissLock();
                if (!TextUtils.isEmpty(packageName)) {
                    // The camera package goes through CameraLauncher. Any other name is opened
                    // through openApp, with the optional EXTRA_NUMBER.
                    if ("com.android.camera".equals(packageName)) {
                        CameraLauncher.launchCamera(this.lockScreen.context, false);
                    } else {
                        LockerUtils.openApp(this.lockScreen.context, packageName, intent.getStringExtra("EXTRA_NUMBER"));
                    }
                    // When the package extra holds the ad marker, a market toast is shown and the
                    // ad loader records a click.
                    if ("SELECT_RECOMMEND_SOLO_ADS".equals(intent.getStringExtra("EXTRA_PKGNAME"))) {
                        ThrottledToast.showToast(this.lockScreen.context, R.string.open_market);
                        LockScreenManager.adLoader.click();
                    }
                }
            } else if ("ACTION_CLOCK_RETURN_LOCKER_PATTERN".equals(intent.getAction())) {
                // The lock is reshown only once a home launcher is in front, and the alarm that
                // update starts when it dismisses the lock for a clock app is cancelled.
                if (LockerUtils.isHomeLauncherActive(context)) {
                    lockScreen.showLock();
                    LockerUtils.cancelPatternAlarm(context);
                }
            } else if ("ACTION_PREVIEW_LOCKER_PATTERN".equals(intent.getAction())) {
                // Stores the preview's unlock position (0 if absent) and answer, then shows the
                // lock so it uses them.
                this.lockScreen.settingsStore.setUnlockPosition(intent.getIntExtra("unlockPosition", 0));
                this.lockScreen.settingsStore.setUnlockQuestion(intent.getStringExtra("unlockAnswer"));
                this.lockScreen.showLock();
            } else if ("ACTION_SHOW_APP_MESSAGE_PATTERN".equals(intent.getAction())) {
                // Any failure drops the card without notice. Examples are absent extras, or a
                // package unknown to PackageManager, which throws NameNotFoundException.
                try {
                    NotificationInfo messageInfo = new NotificationInfo();
                    messageInfo.timestamp = System.currentTimeMillis();
                    // Newer releases pass the notification's standard title and text keys plus an
                    // id. Older ones pass only the package and text, so the app label becomes the
                    // title and a random UUID the id.
                    if (LockerUtils.isJellyBeanMr2OrLater()) {
                        Bundle bundle = intent.getExtras();
                        messageInfo.title = bundle.getString("android.title");
                        messageInfo.content = bundle.getString("android.text");
                        messageInfo.extra = bundle.getString("EXTRA_PKGNAME_ID");
                        messageInfo.action = bundle.getString("EXTRA_PKGNAME");
                    } else {
                        messageInfo.action = intent.getStringExtra("EXTRA_PKGNAME");
                        PackageManager pm = this.lockScreen.packageManager;
                        android.content.pm.ApplicationInfo info = pm.getApplicationInfo(messageInfo.action, 0);
                        messageInfo.title = info.loadLabel(pm).toString();
                        messageInfo.content = intent.getStringExtra("EXTRA_CONTENT_TEXT");
                        messageInfo.extra = UUID.randomUUID().toString();
                    }
                    // MMS uses a bundled icon. Any other package's icon comes from PackageManager,
                    // and a lookup failure ends in the catch, so no card is added.
                    if ("com.android.mms".equals(messageInfo.action)) {
                        Resources res = this.lockScreen.context.getResources();
                        messageInfo.icon = res.getDrawable(R.drawable.android_mms);
                    } else {
                        messageInfo.icon = this.lockScreen.packageManager.getApplicationIcon(messageInfo.action);
                    }
                    this.lockScreen.lockView.onNotificationChanged(messageInfo);
                } catch (Exception ignored) {
                }
            } else if ("ACTION_MESSAGE_ITEM_CILICK_PATTERN".equals(intent.getAction())) {
                // With unlockStyle 0 the item's app opens right away, and the lock is dismissed
                // only if openApp reports success. Any other style hands the target to the lock
                // view through onInteractTarget, passing the ad marker instead of the package when
                // EXTRA_NUMBER carries it.
                if (lockScreen.unlockStyle == 0) {
                    if (!TextUtils.isEmpty(intent.getStringExtra("EXTRA_PKGNAME")) &&
                            LockerUtils.openApp(this.lockScreen.context, intent.getStringExtra("EXTRA_PKGNAME"), intent.getStringExtra("EXTRA_NUMBER"))) {
                        this.lockScreen.dismissLock();
                    }
                    if ("SELECT_RECOMMEND_SOLO_ADS".equals(intent.getStringExtra("EXTRA_NUMBER"))) {
                        LockScreenManager.adLoader.click();
                    }
                } else if (!TextUtils.isEmpty(intent.getStringExtra("EXTRA_PKGNAME"))) {
                    if (this.lockScreen.lockView != null) {
                        if ("SELECT_RECOMMEND_SOLO_ADS".equals(intent.getStringExtra("EXTRA_NUMBER")))
                            this.lockScreen.lockView.onInteractTarget(intent.getStringExtra("EXTRA_NUMBER"));
                        else
                            this.lockScreen.lockView.onInteractTarget(intent.getStringExtra("EXTRA_PKGNAME"));
                    }
                }
            } else if ("ACTION_CILICK_CAMERA_PATTERN".equals(intent.getAction())) {
                // Style 0 launches the camera and dismisses the lock 500 ms later through
                // DelayedUnlockTask.
                if (lockScreen.unlockStyle == 0) {
                    CameraLauncher.launchCamera(lockScreen.context, false);
                    lockScreen.unlockAfterDelay(500L);
                } else {
                    // Other styles send the camera through the lock view as an interaction target
                    // on MIUI, or on API 21+ when hasSecureCamera is false. Otherwise the camera
                    // is launched with true, the lock is dismissed after 500 ms, and an 800 ms
                    // return timer starts; the camera-return branch cancels that timer.
                    boolean noSecureCamera = Build.VERSION.SDK_INT >= 21 && !CameraLauncher.hasSecureCamera(lockScreen.context);
                    if (noSecureCamera || MiuiHelper.isMiui()) {
                        if (lockScreen.lockView != null) {
                            lockScreen.lockView.onInteractTarget("com.android.camera");
                        }
                    } else {
                        CameraLauncher.launchCamera(lockScreen.context, true);
                        lockScreen.unlockAfterDelay(500L);
                        lockScreen.cameraHelper.startReturnTimer(lockScreen.context, 800);
                    }
                }
	        } else if ("ACTION_CHANGE_WALLPAPER_PATTERN".equals(intent.getAction())) {
                // Recycles the cached original and blurred wallpapers, including the
                // KEY_WALLPAPER_BLUR entry that BlurWallpaperTask stores. A bitmap that is absent
                // or already recycled is skipped.
                Bitmap wallpaper = ImageLoader.getInstance(lockScreen.context).getBitmap(LockerUtils.getBackgroundPath(LockerApplication.getInstance()));
                if (wallpaper != null && !wallpaper.isRecycled())
	                wallpaper.recycle();
                Bitmap bg = ImageLoader.getInstance(lockScreen.context).getBitmap("KEY_WALLPAPER_BLUR");
                if (bg != null && !bg.isRecycled()) bg.recycle();
            } else if ("ACTION_CHANGE_MYPHOTO_PATTERN".equals(intent.getAction())) {
                // Same treatment for the three cached mask images, each checked on its own.
                Bitmap bitmap = ImageLoader.getInstance(lockScreen.context).getBitmap(LockerUtils.getMyPhotoMaskPath(LockerApplication.getInstance()));
                if (bitmap != null && !bitmap.isRecycled()) bitmap.recycle();
                bitmap = ImageLoader.getInstance(lockScreen.context).getBitmap(LockerUtils.getMyBoyMaskPath(LockerApplication.getInstance()));
                if (bitmap != null && !bitmap.isRecycled()) bitmap.recycle();
                bitmap = ImageLoader.getInstance(lockScreen.context).getBitmap(LockerUtils.getMyGirlMaskPath(LockerApplication.getInstance()));

                if (bitmap != null && !bitmap.isRecycled()) bitmap.recycle();
            } else if ("ACTION_CAMERA_RETURN_LOCKER_PATTERN".equals(intent.getAction())) {
                // Once isDefaultCamera reports false, the camera return timer is stopped and the
                // lock is shown again.
                if (!lockScreen.cameraHelper.isDefaultCamera(lockScreen.context)) {
                    lockScreen.cameraHelper.cancelReturnTimer(lockScreen.context);
                    lockScreen.showLock();
                }
            } else if ("ACTION_GOOGLELOGIN_RETURN_LOCKER_PATTERN".equals(intent.getAction())) {
                // Once isTrustedApp reports false, the login watcher is stopped and the lock is
                // shown again.
                if (!GoogleAccountHelper.isTrustedApp(lockScreen.context)) {
	                GoogleAccountHelper.stopLoginWatcher(lockScreen.context);
                    lockScreen.showLock();
                }
            } else if ("ACTION_AUDIO_RETURN_LOCKER_PATTERN".equals(intent.getAction())) {
                // Once the audio mode counts as normal, the scheduler's polling, started by
                // SilentDismissTask or SilentRelockTask, is stopped and the lock is reshown.
                if(AudioReturnScheduler.isNormalMode(this.lockScreen.audioManager.getMode())) {
                    this.lockScreen.audioModeHelper.stop();
                    lockScreen.showLock();
                }
            } else if ("ACTION_LOCKSCREEN_AD".equals(intent.getAction())) {
                // Starts a fresh ad load. After 2 s, message 1000003 begins polling
                // LockScreenManager's loader every 3 s until an ad is ready.
                LockScreenManager.adLoader.reset();
                LockScreenManager.adLoader.load();
                this.lockScreen.sendEmptyMessageDelayed(1000003, 2000L);
            }
        }
    }
}
