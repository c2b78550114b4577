/*
 * When SECOND_INSTALL is still true, this clears the flag and decodes the bundled default
 * wallpaper. It saves the wallpaper as PNG to the background path unless a file already exists
 * there. It then moves on to MainActivity, either at once on the UI thread or through a delayed
 * launch handler message.
 */
package com.bribetix.scene.frame.pattern.activity;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.bribetix.scene.frame.pattern.LockerApplication;
import com.bribetix.scene.frame.pattern.util.LockerUtils;

import java.io.File;
import java.io.IOException;

class SplashInitTask implements Runnable {
    final SplashActivity activity;

    SplashInitTask(SplashActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void run() {
        if(this.activity.prefs.getBoolean("SECOND_INSTALL", true)) {
            // The flag is cleared before decoding, so a failed decode or save is not retried on
            // later launches.
            this.activity.prefs.putBoolean("SECOND_INSTALL", false);
            Bitmap bitmap = null;
            try {
                // A missing or unreadable asset leaves bitmap null, which skips both the save and
                // the recycle.
                bitmap = BitmapFactory.decodeStream(this.activity.getAssets().open("wallpaper/default_wallpaper2.jpg"));
            }catch(IOException e) {
            }

            if(!new File(LockerUtils.getBackgroundPath(LockerApplication.getInstance())).exists() && bitmap != null) {
                    LockerUtils.saveBitmap(LockerUtils.getBackgroundPath(LockerApplication.getInstance()), bitmap, Bitmap.CompressFormat.PNG);
            }

            if(bitmap != null) {
                bitmap.recycle();
            }
        }

        // With no launch handler, navigation happens at once on the UI thread; otherwise it is
        // posted one second later.
        if(SplashActivity.launchHandler == null) {
            this.activity.runOnUiThread(new SplashNavigateRunnable(this));
        }
        else {
            SplashActivity.launchHandler.sendEmptyMessageDelayed(0, 1000L);
        }
    }
}
