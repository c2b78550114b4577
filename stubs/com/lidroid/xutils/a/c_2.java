// Stand-in for xUtils 2's BitmapDisplayConfig (obfuscated com.lidroid.xutils.a.c_2): how a bitmap is decoded.
package com.lidroid.xutils.a;

import android.graphics.Bitmap;

public class c_2 {
    public Bitmap.Config bitmapConfig = Bitmap.Config.ARGB_8888;
    public boolean showOriginal;
}
