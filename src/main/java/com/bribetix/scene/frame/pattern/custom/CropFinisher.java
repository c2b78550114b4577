package com.bribetix.scene.frame.pattern.custom;

import android.graphics.Bitmap;

/**
 * Main-thread finish: clears the view, frees the saved bitmap, and returns the starting intent as
 * the result.
 */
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
        activity.setResult(-1, activity.getIntent());
        activity.finish();
    }
}
