/*
 * When run, hands a cropped bitmap to CropBackgroundActivity.runSaveCroppedWallpaper, passing the
 * activity as both the first and the second argument.
 */
package com.bribetix.scene.frame.pattern.custom;

import android.graphics.Bitmap;

class BitmapSaveTask implements Runnable {
    final CropBackgroundActivity activity;
    private final Bitmap bitmap;

    BitmapSaveTask(CropBackgroundActivity cropBackgroundActivity, Bitmap bitmap) {
        activity = cropBackgroundActivity;
        this.bitmap = bitmap;
    }

    @Override
    public void run() {
        CropBackgroundActivity.runSaveCroppedWallpaper(activity, activity, bitmap);
    }
}
