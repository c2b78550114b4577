// Stand-in for xUtils 2's BitmapLoadCallBack (com.lidroid.xutils.bitmap.callback.BitmapLoadCallBack): told on the
// main thread when a bitmap has loaded for a view, or has failed.
package com.lidroid.xutils.bitmap.callback;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.lidroid.xutils.bitmap.BitmapDisplayConfig;

public abstract class BitmapLoadCallBack {
    public abstract void onLoadCompleted(View container, String uri, Bitmap bitmap, BitmapDisplayConfig config, BitmapLoadFrom from);

    public abstract void onLoadFailed(View container, String uri, Drawable failedDrawable);
}
