/*
 * A Handler bound to the loader thread's looper; it overrides no message handling and serves only
 * for posting Runnables.
 */
package com.bribetix.scene.frame.pattern.custom;

import android.os.Handler;
import android.os.Looper;

class LoaderHandler extends Handler {
    final CropPictureActivity activity;

    public LoaderHandler(CropPictureActivity cropPictureActivity, Looper looper) {
        super(looper);
        activity = cropPictureActivity;
    }
}
