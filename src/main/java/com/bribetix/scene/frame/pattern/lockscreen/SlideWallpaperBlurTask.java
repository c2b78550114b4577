/*
 * Builds a blurred copy of the lock-screen wallpaper and hands it to the slide. After a two-second
 * pause it looks up the configured background through ImageLoader, or falls back to a bundled
 * asset. It then blurs the bitmap, caches it under "KEY_WALLPAPER_BLUR" and posts a
 * WallpaperDisplayTask to the slide's handler, which applies it to the view.
 */
package com.bribetix.scene.frame.pattern.lockscreen;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.bribetix.scene.frame.pattern.LockerApplication;
import com.bribetix.scene.frame.pattern.util.ImageBlur;
import com.bribetix.scene.frame.pattern.util.ImageLoader;
import com.bribetix.scene.frame.pattern.util.LockerUtils;

import java.io.IOException;
import java.io.InputStream;

class SlideWallpaperBlurTask implements Runnable {
  final LockScreenSlide slide;

  SlideWallpaperBlurTask(LockScreenSlide slide) {
    this.slide = slide;
  }

  public void run() {
    try {
      // An interrupt only ends the wait early; the load still runs.
      Thread.sleep(2000);
    } catch (InterruptedException e) {
    }
    // load background
    Bitmap bitmap = ImageLoader.getInstance(slide.appContext).findBitmap(LockerUtils.getBackgroundPath(LockerApplication.getInstance()));
    // If the asset is missing or fails to decode, bitmap stays null and nothing is cached or
    // posted.
    if (bitmap == null) {
      try {
        InputStream in = slide.appContext.getAssets().open("wallpaper/default_wallpaper2.jpg");
        bitmap = BitmapFactory.decodeStream(in);
        in.close();
      } catch (IOException e) {
      }
    }
    if (bitmap != null) {
      bitmap = ImageBlur.blur(bitmap);
      ImageLoader.getInstance(slide.appContext).putBitmap("KEY_WALLPAPER_BLUR", bitmap);
      slide.handler.post(new WallpaperDisplayTask(this,bitmap));
    }
  }
}
