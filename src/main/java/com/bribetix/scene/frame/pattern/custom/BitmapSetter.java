/*
 * Shows the activity's decoded sourceBitmap in its zoomImageView; because it touches a view, it
 * must run on the main thread.
 */
package com.bribetix.scene.frame.pattern.custom;

class BitmapSetter implements Runnable {
    final CropBackgroundActivity activity;

    BitmapSetter(CropBackgroundActivity cropBackgroundActivity) {
        activity = cropBackgroundActivity;
    }

    @Override
    public void run() {
        activity.zoomImageView.setImageBitmap(activity.sourceBitmap);
    }
}
