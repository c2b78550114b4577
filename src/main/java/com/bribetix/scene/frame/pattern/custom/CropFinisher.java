/*
 * Last main-thread step after the square crop is written: it clears the crop view and recycles the
 * saved bitmap, then returns RESULT_OK with the activity's own launching intent and closes.
 */
package com.bribetix.scene.frame.pattern.custom;

import android.app.Activity;
import android.graphics.Bitmap;

class CropFinisher implements Runnable {
    final CropPictureActivity activity;
    private final Bitmap bitmap;

    CropFinisher(CropPictureActivity cropPictureActivity, Bitmap bitmap) {
        activity = cropPictureActivity;
        this.bitmap = bitmap;
    }

    @Override
    public void run() {
        activity.imageView.reset();
        bitmap.recycle();
        activity.setResult(Activity.RESULT_OK, activity.getIntent());
        activity.finish();
    }
}
