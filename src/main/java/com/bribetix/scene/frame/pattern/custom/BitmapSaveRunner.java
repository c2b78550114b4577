/*
 * Runs on the loader thread to write the finished crop, passing the activity as the context and
 * the scaled square bitmap to saveBitmap.
 */
package com.bribetix.scene.frame.pattern.custom;

import android.graphics.Bitmap;

class BitmapSaveRunner implements Runnable {
    final CropPictureActivity activity;
    private final Bitmap bitmap;

    BitmapSaveRunner(CropPictureActivity cropPictureActivity, Bitmap bitmap) {
        activity = cropPictureActivity;
        this.bitmap = bitmap;
    }

    @Override
    public void run() {
        activity.saveBitmap(activity, bitmap);
    }
}
