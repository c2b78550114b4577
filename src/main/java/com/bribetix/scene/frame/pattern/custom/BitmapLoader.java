/*
 * Decodes the picture at the crop activity's imageUri into its bitmap field on the loader thread,
 * sized from imagePath and the screen dimensions in settings, then asks for a preview refresh. A
 * decoding error shows the picture-lost notice. An OutOfMemoryError leads to one retry in RGB_565,
 * and the activity finishes if that also runs out of memory.
 */
package com.bribetix.scene.frame.pattern.custom;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.bribetix.scene.frame.pattern.util.LockerUtils;

import java.io.InputStream;

class BitmapLoader implements Runnable {
    final CropPictureActivity activity;

    BitmapLoader(CropPictureActivity cropPictureActivity) {
        activity = cropPictureActivity;
    }

    @Override
    public void run() {
        BitmapFactory.Options options = null;
        try {
            options = LockerUtils.getArgbOptions(activity.imagePath, activity.settings.screenWidth,
                    activity.settings.screenHeight);
            try (InputStream in = activity.getContentResolver().openInputStream(activity.imageUri)) {
                activity.bitmap = BitmapFactory.decodeStream(in, null, options);
            }
        } catch (Exception e) {
            LockerUtils.showPictureLost(activity);
        } catch (OutOfMemoryError e) {
            try {
                options.inPreferredConfig = Bitmap.Config.RGB_565;
                try (InputStream in = activity.getContentResolver().openInputStream(activity.imageUri)) {
                    activity.bitmap = BitmapFactory.decodeStream(in, null, options);
                }
            } catch (Exception retryError) {
                LockerUtils.showPictureLost(activity);
            } catch (OutOfMemoryError retryError) {
                activity.finish();
            }
        }
        // refreshPreview skips the overlay setup while bitmap is null, so a failed decode leaves
        // the screen without a crop box.
        activity.refreshPreview();
    }
}
