package com.bribetix.scene.frame.pattern.util;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

import java.lang.ref.WeakReference;

/**
 * A bitmap drawable that keeps a weak reference to the task loading its image.
 */
class AsyncDrawable extends BitmapDrawable {

    /**
     * @param resources the resources used to create the drawable
     */
    public AsyncDrawable(Resources resources, Bitmap bitmap, ImageLoadTask task) {
        super(resources, bitmap);
        // The weak reference lets the task be collected once it is finished, so the drawable does
        // not keep it alive.
        taskRef = new WeakReference<>(task);
    }

    private final WeakReference taskRef;

    /**
     * Returns the ImageLoadTask associated with this drawable
     * @return the task associated with the drawable, or null if it is gone
     */
    public ImageLoadTask getTask() {
        // Null means the task has been collected; callers must treat that as no load in progress.
        return (ImageLoadTask) taskRef.get();
    }
}
