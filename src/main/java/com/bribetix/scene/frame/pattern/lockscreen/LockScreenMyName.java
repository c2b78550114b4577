package com.bribetix.scene.frame.pattern.lockscreen;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import com.bribetix.scene.frame.hearbeart.R;
import com.bribetix.scene.frame.pattern.LockerApplication;
import com.bribetix.scene.frame.pattern.preferences.BasedPreferences;
import com.bribetix.scene.frame.pattern.receiver.BatteryStatus;
import com.bribetix.scene.frame.pattern.util.ImageLoader;
import com.bribetix.scene.frame.pattern.util.LockerUtils;
import com.bribetix.scene.frame.pattern.wallpaper.BitmapUtilsFactory;
import com.bribetix.scene.frame.pattern.lockview.FixedWidthScrollView;
import com.bribetix.scene.frame.pattern.lockview.ProgressListener;
import com.bribetix.scene.frame.pattern.lockview.ScreenConfig;

import java.io.File;

/**
 * Lock view of the "my name" styles (UNLOCK_STYLE 1-9): the wallpaper, its blurred copy, and the
 * password lock (FixedWidthScrollView) to which the lock manager's events are handed on. The blur
 * shows as the password page comes in.
 */
public class LockScreenMyName extends LockScreenBase implements ProgressListener {
    Context context;
    View view;
    ImageView wallpaperView;
    private FixedWidthScrollView lockScroll;

    public LockScreenMyName(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context.getApplicationContext();
        this.view = this;
    }

    @Override
    protected void onAttachedToWindow() {
        ImageView background = (ImageView) findViewById(R.id.background_bg);
        ScreenConfig config = ScreenConfig.getInstance();
        String path = LockerUtils.getBackgroundPath(LockerApplication.getInstance());
        // As on the slide lock, the bundled wallpaper stands in until the user picks one.
        if (new File(path).exists())
            ImageLoader.getInstance(context).loadBitmap(path, background, config.screenWidth, config.screenHeight);
        else
            BitmapUtilsFactory.getBitmapUtils(context).display(background, "assets/wallpaper/default_wallpaper2.jpg");
        wallpaperView = (ImageView) findViewById(R.id.background_blur);
        lockScroll = (FixedWidthScrollView) findViewById(R.id.lock_scroll);
        lockScroll.setOnCallbackListener(this);
        if (new BasedPreferences(LockerApplication.getInstance()).getBoolean("NOT_SHOW_CAMERA", false))
            findViewById(R.id.camera_drag).setVisibility(View.GONE);
        new Thread(new BlurWallpaperTask(this)).start();
        super.onAttachedToWindow();
    }

    @Override
    public void onProgress(float progress) {
        if (wallpaperView != null)
            wallpaperView.setAlpha(progress);
    }

    @Override
    public void onBatteryChanged(BatteryStatus batteryStatus) {
        if (lockScroll != null)
            lockScroll.updateBattery(batteryStatus);
    }

    @Override
    public void onNotificationChanged(NotificationInfo notificationInfo) {
        if (lockScroll != null)
            lockScroll.showMessage(notificationInfo);
    }

    @Override
    public void onInteractTarget(String packageName) {
        if (lockScroll != null)
            lockScroll.setPackageName(packageName);
    }

    @Override
    public void onScreenOff() {
        if (lockScroll != null)
            lockScroll.showSlideView();
    }

    @Override
    public void onScreenOn() {
        if (lockScroll != null)
            lockScroll.hideSlideView();
    }
}
