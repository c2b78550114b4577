package com.bribetix.scene.frame.pattern.activity;

import android.content.Intent;

import com.bribetix.scene.frame.pattern.wallpaper.WallpaperActivity;

/**
 * Opens wallpaper selection; the result comes back with request code 3.
 */
class WallpaperLaunchRunnable implements Runnable {
    final MainActivity activity;

    WallpaperLaunchRunnable(MainActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void run() {
        // Back on the home screen, the next card ad is shown in its dialog once.
        this.activity.prefs.putBoolean("WALLPAPER_FACEBOOK_AD", true);
        Intent intent = new Intent(this.activity, WallpaperActivity.class);
        this.activity.startActivityForResult(intent, 3);
    }
}
