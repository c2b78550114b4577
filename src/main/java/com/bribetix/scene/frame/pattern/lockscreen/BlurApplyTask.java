/*
 * Runs on the UI thread after BlurWallpaperTask posts it, and puts the blurred wallpaper into the
 * lock screen's wallpaper view.
 */
package com.bribetix.scene.frame.pattern.lockscreen;

import android.graphics.Bitmap;

class BlurApplyTask implements Runnable {
    final BlurWallpaperTask task;
    private final Bitmap blurred;

    BlurApplyTask(BlurWallpaperTask task, Bitmap blurred) {
        this.task = task;
        this.blurred = blurred;
    }

    @Override
    public void run() {
        if (this.blurred != null) {
            this.task.lockScreen.wallpaperView.setImageBitmap(this.blurred);
            // After the bitmap is set, the view is made fully transparent. A null bitmap leaves
            // the view as it was.
            this.task.lockScreen.wallpaperView.setAlpha(0.0F);
        }
    }
}
