/*
 * Makes the thumbnail that ends the background flow and passes its path to ResultSender on the
 * main handler. Gallery images are first copied from imageUri to temp.png in the app's data
 * directory, because createThumbnail takes a file path. Any other source uses
 * LockerUtils.getTempPath() directly.
 */
package com.bribetix.scene.frame.pattern.custom;

import com.bribetix.scene.frame.pattern.util.FileUtils;
import com.bribetix.scene.frame.pattern.util.LockerUtils;

import java.io.File;
import java.io.InputStream;

class TempFileCopier implements Runnable {
    final CropBackgroundActivity activity;

    TempFileCopier(CropBackgroundActivity cropBackgroundActivity) {
        activity = cropBackgroundActivity;
    }

    @Override
    public void run() {
        String thumbnail;
        try {
            try {
                if ("EXTRA_IMAGE_FROM_GALLERY".equals(activity.imageSource)) {
                    InputStream in = activity.getContentResolver().openInputStream(activity.imageUri);
                    String tempPath = activity.getApplicationInfo().dataDir + File.separator + "temp.png";
                    FileUtils.writeStreamToFile(in, tempPath);
                    thumbnail = activity.createThumbnail(tempPath);
                } else {
                    thumbnail = activity.createThumbnail(LockerUtils.getTempPath());
                }
                // The result is delivered on the main thread; when an exception occurs the activity
                // finishes with its default cancelled result.
                activity.mainHandler.post(new ResultSender(this, thumbnail));
            } catch (Exception e) {
                activity.finish();
            }
        } catch (OutOfMemoryError e) {
            activity.finish();
        }
    }
}
