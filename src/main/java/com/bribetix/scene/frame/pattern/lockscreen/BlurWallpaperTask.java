/*
 * Background job. It waits two seconds, then loads the wallpaper bitmap from the image cache and
 * blurs it. The result is cached under the fixed key KEY_WALLPAPER_BLUR and handed to
 * BlurApplyTask on the view's thread.
 */
package com.bribetix.scene.frame.pattern.lockscreen;

import android.graphics.Bitmap;

import com.bribetix.scene.frame.pattern.LockerApplication;
import com.bribetix.scene.frame.pattern.util.ImageBlur;
import com.bribetix.scene.frame.pattern.util.ImageLoader;
import com.bribetix.scene.frame.pattern.util.LockerUtils;

class BlurWallpaperTask implements Runnable {
    final LockScreenMyName lockScreen;

    BlurWallpaperTask(LockScreenMyName lockScreen) {
        this.lockScreen = lockScreen;
    }

    public void run() {
        try {
            // An interrupt ends the wait early but does not cancel the work, because the exception
            // is swallowed.
            Thread.sleep(2000L);
        } catch (InterruptedException ignored) {
        }
        Bitmap originalWallpaper = ImageLoader.getInstance(lockScreen.context).findBitmap(LockerUtils.getBackgroundPath(LockerApplication.getInstance()));
        // If no wallpaper is cached, nothing is blurred, cached or posted.
        if (originalWallpaper != null) {
            final Bitmap wallpaper = ImageBlur.blur(originalWallpaper);
            ImageLoader.getInstance(lockScreen.context).putBitmap("KEY_WALLPAPER_BLUR", wallpaper);
            // post moves the bitmap onto the view's UI thread, since views can only be changed
            // there.
            lockScreen.view.post(new BlurApplyTask(this, wallpaper));
        }
    }
}
