/*
 * Decodes the chosen picture into the crop-background activity's sourceBitmap, then calls the
 * activity's refreshPreview whether or not decoding worked. Gallery images are read from imageUri
 * through the content resolver, sized from imagePath and the screen size. Camera images are read
 * from LockerUtils.getTempPath(). Each branch retries once after an OutOfMemoryError and finishes
 * the activity if the retry also runs out of memory.
 */
package com.bribetix.scene.frame.pattern.custom;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.bribetix.scene.frame.pattern.util.LockerUtils;

import java.io.InputStream;

class BitmapDecoder implements Runnable {
    final CropBackgroundActivity activity;

    BitmapDecoder(CropBackgroundActivity cropBackgroundActivity) {
        activity = cropBackgroundActivity;
    }

    @Override
    public void run() {
        // Declared outside the try so the OutOfMemoryError handler can reuse the same sizing
        // options for the retry.
        BitmapFactory.Options argbOptions = null;
        if ("EXTRA_IMAGE_FROM_GALLERY".equals(activity.imageSource)) {
            try {
                argbOptions = LockerUtils.getArgbOptions(activity.imagePath, activity.screenSize.screenWidth,
                        activity.screenSize.screenHeight);
                try (InputStream in = activity.getContentResolver().openInputStream(activity.imageUri)) {
                    activity.sourceBitmap = BitmapFactory.decodeStream(in, null, argbOptions);
                }
            } catch (Exception e) {
                LockerUtils.showPictureLost(activity);
            } catch (OutOfMemoryError e) {
                try {
                    // RGB_565 uses two bytes per pixel instead of the four of ARGB_8888, which
                    // halves the retry's memory; a new stream is opened because the first one was
                    // already consumed.
                    argbOptions.inPreferredConfig = Bitmap.Config.RGB_565;
                    try (InputStream in = activity.getContentResolver().openInputStream(activity.imageUri)) {
                        activity.sourceBitmap = BitmapFactory.decodeStream(in, null, argbOptions);
                    }
                } catch (Exception retryError) {
                    LockerUtils.showPictureLost(activity);
                } catch (OutOfMemoryError retryError) {
                    activity.finish();
                }
            }
        } else if ("EXTRA_IMAGE_FROM_CAMERA".equals(activity.imageSource)) {
            try {
                // Any exception other than running out of memory leaves sourceBitmap unchanged,
                // and the preview is still refreshed below.
                activity.sourceBitmap = BitmapFactory.decodeFile(LockerUtils.getTempPath(), LockerUtils.getArgbOptions(LockerUtils.getTempPath(),
                        activity.screenSize.screenWidth, activity.screenSize.screenHeight));
            } catch (Exception e) {
            } catch (OutOfMemoryError e) {
                try {
                    activity.sourceBitmap = BitmapFactory.decodeFile(LockerUtils.getTempPath(), LockerUtils.getRgb565Options(LockerUtils.getTempPath(),
                            activity.screenSize.screenWidth, activity.screenSize.screenHeight));
                } catch (Exception retryError) {
                } catch (OutOfMemoryError retryError) {
                    activity.finish();
                }
            }
        }
        // Also reached when imageSource matches neither value, in which case nothing is decoded.
        activity.refreshPreview();
    }
}
