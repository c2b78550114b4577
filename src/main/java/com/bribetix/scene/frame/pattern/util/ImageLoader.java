package com.bribetix.scene.frame.pattern.util;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

/**
 * In-memory bitmap cache (BitmapSizeCache, an eighth of the heap) and loader: loadBitmap decodes a
 * file or resource off the main thread with ImageLoadTask, showing an AsyncDrawable until it is done.
 */
public class ImageLoader {
    private static ImageLoader instance;
    private final BitmapSizeCache cache;
    private final Resources resources;

    public static synchronized ImageLoader getInstance(Context context) {
        if (instance == null)
            instance = new ImageLoader(context.getApplicationContext());
        return instance;
    }

    private ImageLoader(Context context) {
        resources = context.getResources();
        cache = new BitmapSizeCache((int) (Runtime.getRuntime().maxMemory() / 1024 / 8));
    }

    public void putBitmap(String key, Bitmap bitmap) {
        if (key != null && bitmap != null)
            cache.put(key, bitmap);
    }

    /** The cached bitmap, or null; a bitmap recycled by its user is dropped. */
    public Bitmap findBitmap(String key) {
        Bitmap bitmap = (Bitmap) cache.get(key);
        if (bitmap != null && bitmap.isRecycled()) {
            cache.remove(key);
            return null;
        }
        return bitmap;
    }

    /** Takes the bitmap out of the cache and hands it to the caller (who may recycle it). */
    public Bitmap getBitmap(String key) {
        return (Bitmap) cache.remove(key);
    }

    public void loadBitmap(String path, ImageView imageView, int width, int height) {
        Bitmap bitmap = findBitmap(path);
        if (bitmap != null) {
            imageView.setImageBitmap(bitmap);
            return;
        }
        ImageLoadTask running = getBitmapTask(imageView);
        if (running != null) {
            if (path.equals(running.key))
                return;
            running.cancel(true);
        }
        ImageLoadTask task = new ImageLoadTask(this, imageView, resources, width, height);
        task.key = path;
        imageView.setImageDrawable(new AsyncDrawable(resources, null, task));
        task.execute(new String[]{path});
    }

    static ImageLoadTask getBitmapTask(ImageView imageView) {
        if (imageView != null) {
            Drawable drawable = imageView.getDrawable();
            if (drawable instanceof AsyncDrawable)
                return ((AsyncDrawable) drawable).getTask();
        }
        return null;
    }

    static Bitmap decodeSampledFile(Resources resources, String path, int width, int height) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        options.inSampleSize = LockerUtils.calculateSampleSize(options, width, height, false);
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeFile(path, options);
    }

    static Bitmap decodeSampledResource(Resources resources, int resId, int width, int height) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeResource(resources, resId, options);
        options.inSampleSize = LockerUtils.calculateSampleSize(options, width, height, false);
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeResource(resources, resId, options);
    }

    /** A new width x height bitmap holding the source stretched to fit. */
    public static Bitmap scaleBitmap(Bitmap source, int width, int height) {
        Bitmap result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        new Canvas(result).drawBitmap(source, null, new Rect(0, 0, width, height), new Paint(Paint.FILTER_BITMAP_FLAG));
        return result;
    }
}
