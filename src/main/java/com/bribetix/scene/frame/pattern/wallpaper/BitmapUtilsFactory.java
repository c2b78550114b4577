/*
 * Builds BitmapUtils instances with shared defaults: the chosen bitmap format, memory and disk
 * caching on, and the disk cache under BitmapCache's directory.
 */
package com.bribetix.scene.frame.pattern.wallpaper;

import android.content.Context;
import android.graphics.Bitmap;

import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.task.PriorityExecutor;
import com.bribetix.scene.frame.pattern.lockview.ScreenConfig;

public class BitmapUtilsFactory {

    /**
     * Lazily created by getBitmapUtils; WallpaperAdapter takes this shared instance.
     */
    private static BitmapUtils bitmapUtils;

    public static BitmapUtils getBitmapUtils(Context context) {
        if (bitmapUtils == null) {
            // Passing 0 means the shared instance goes through the null thread-pool path below.
            bitmapUtils = createBitmapUtils(context, 0);
        }
        return bitmapUtils;
    }

    public static BitmapUtils createBitmapUtils(Context context, int threadPoolSize) {
        // Screens denser than 2.0 get RGB_565, which uses 2 bytes per pixel instead of ARGB_8888's
        // 4. A density of 3.0 picks RGB_565, while exactly 2.0 is not greater and keeps ARGB_8888.
        Bitmap.Config type = ScreenConfig.getInstance().density > 2.0f ? Bitmap.Config.RGB_565 : Bitmap.Config.ARGB_8888;

        // 一些公用设置
        BitmapUtils  bitmapUtils = new BitmapUtils(context, BitmapCache.getBitmapCachePath(context));
        bitmapUtils.configDefaultBitmapConfig(type);
        bitmapUtils.configMemoryCacheEnabled(true);
        bitmapUtils.configDiskCacheEnabled(true);
        bitmapUtils.configDefaultShowOriginal(true);

        // A size of zero or less passes null rather than building a PriorityExecutor.
        bitmapUtils.configThreadPool(threadPoolSize > 0 ? new PriorityExecutor(threadPoolSize) : null);

        return bitmapUtils;

    }
}
