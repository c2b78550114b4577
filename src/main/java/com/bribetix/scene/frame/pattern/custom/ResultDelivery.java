/*
 * Final step for a saved background: it recycles the given bitmap, then hands the caller a new
 * intent that carries only the path.
 */
package com.bribetix.scene.frame.pattern.custom;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;

/**
 * Returns the saved file path as "final_path" with RESULT_OK, then closes.
 */
class ResultDelivery implements Runnable {
    final CropBackgroundActivity activity;
    private final Bitmap bitmap;
    private final String path;

    ResultDelivery(CropBackgroundActivity cropBackgroundActivity, Bitmap bitmap, String path) {
        activity = cropBackgroundActivity;
        this.bitmap = bitmap;
        this.path = path;
    }

    @Override
    public void run() {
        // Recycled first, so whoever posts this must not draw with the bitmap afterwards.
        bitmap.recycle();
        Intent intent = new Intent();
        intent.putExtra("final_path", path);
        activity.setResult(Activity.RESULT_OK, intent);
        activity.finish();
    }
}
