/*
 * Runs on the slide's handler. It puts the blurred bitmap on the blur view and then calls
 * setWallpaperAlpha with 0; a null bitmap changes nothing.
 */
package com.bribetix.scene.frame.pattern.lockscreen;

import android.graphics.Bitmap;

class WallpaperDisplayTask implements Runnable {
  final SlideWallpaperBlurTask   loader;
  private final Bitmap bitmap;

  WallpaperDisplayTask(SlideWallpaperBlurTask loader, Bitmap bitmap) {
    this.loader = loader;
    this.bitmap = bitmap;
  }

  public void run() {
    if (bitmap != null) {			 
			loader.slide.blurView.setImageBitmap(bitmap);
			loader.slide.setWallpaperAlpha(0.0f);
    }
  }

}
