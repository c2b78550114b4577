// Stand-in for xUtils 2's BitmapDisplayConfig (com.lidroid.xutils.bitmap.BitmapDisplayConfig): how a bitmap is
// decoded.
package com.lidroid.xutils.bitmap;

import android.graphics.Bitmap;

public class BitmapDisplayConfig {
    public Bitmap.Config bitmapConfig = Bitmap.Config.ARGB_8888;
    public boolean showOriginal;
}
