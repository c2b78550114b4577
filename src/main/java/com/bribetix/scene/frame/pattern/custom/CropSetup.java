/*
 * Builds the crop overlay for the current bitmap on the main thread. It shows the bitmap and
 * creates a CropHandler over the image view. That handler is set up with the view's matrix, the
 * full image bounds and a starting box, then stored in both the view and the activity and
 * activated.
 */
package com.bribetix.scene.frame.pattern.custom;

import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.RectF;

class CropSetup implements Runnable {
    final CropPictureActivity activity;

    CropSetup(CropPictureActivity cropPictureActivity) {
        activity = cropPictureActivity;
    }

    @Override
    public void run() {
        activity.imageView.setBitmap(activity.bitmap, true);
        Matrix imageMatrix = activity.imageView.getImageMatrix();
        CropHandler cropOverlay = new CropHandler(activity.imageView);
        int width = activity.bitmap.getWidth();
        int height = activity.bitmap.getHeight();
        Rect rect = new Rect(0, 0, width, height);
        // centered square, no larger than the shorter side or the crop size
        if (width < height) {
            height = width;
        }
        if (activity.cropSize < height) {
            height = activity.cropSize;
        }
        // width is reused as the top offset. For 800x1200 with cropSize 600, the side goes from
        // 800 to 600, left is 100 and top is 300, giving the box 100,300,700,900.
        int left = (width - height) / 2;
        width = (activity.bitmap.getHeight() - height) / 2;
        RectF rectF = new RectF((float) left, (float) width, (float) (left + height), (float) (width + height));
        cropOverlay.setup(imageMatrix, rect, rectF, activity.cropMode);
        activity.imageView.cropHandler = cropOverlay;
        activity.imageView.invalidate();
        activity.cropOverlay = activity.imageView.cropHandler;
        activity.cropOverlay.setActive(true);
    }
}
