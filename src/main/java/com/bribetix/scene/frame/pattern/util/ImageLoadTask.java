package com.bribetix.scene.frame.pattern.util;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.widget.ImageView;

import java.lang.ref.WeakReference;

class ImageLoadTask extends AsyncTask {

    final ImageLoader cache;
    private Resources resources;
    String key = "";
    private final WeakReference imageViewRef;
    private int reqWidth;
    private int reqHeight;

    @Override
    protected Object doInBackground(Object... args) {
        return decodeImage((String[]) args);
    }

    @Override
    protected void onPostExecute(Object result) {
        showBitmap((Bitmap) result);
    }

    public ImageLoadTask(ImageLoader cache, ImageView imageView, Resources resources,
                         int reqWidth, int reqHeight) {
        this.cache = cache;
        this.resources = resources;
        this.imageViewRef = new WeakReference(imageView);
        this.reqWidth = reqWidth;
        this.reqHeight = reqHeight;
    }

    protected Bitmap decodeImage(String... str) {
        Bitmap result = null;
        try {
            String locator = str[0];
            // Locators naming a .jpg or .png file are decoded from disk; anything else must parse
            // as a resource id.
            if (locator.contains(".jpg") || locator.contains(".png")) {
                result = ImageLoader.decodeSampledFile(resources, locator, reqWidth, reqHeight);
            } else {
                // A locator that is not a number throws here, the exception is swallowed, and the
                // result stays null.
                int resId = Integer.valueOf(locator);
                result = ImageLoader.decodeSampledResource(resources, resId, reqWidth, reqHeight);
            }
            // This also runs when decoding returned null.
            cache.putBitmap(locator, result);
        }catch(Exception ignored){}
        return result;
    }

    protected void showBitmap(Bitmap bmp) {
        // A cancelled task still reaches this point, so its result is dropped rather than shown.
        if (isCancelled()) {
            bmp = null;
        }
        if (imageViewRef != null && bmp != null) {
            ImageView imageView = (ImageView) imageViewRef.get();
            ImageLoadTask bitmapWorkerTask =
                    ImageLoader.getBitmapTask(imageView);
            // The view may have been reused for another image since this task started, so the
            // bitmap is only set if this task is still the one attached to the view.
            if (this == bitmapWorkerTask && imageView != null) {
                imageView.setImageBitmap(bmp);
            }
        }
    }
}
