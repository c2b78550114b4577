// Stand-in for xUtils 2's BitmapLoadCallBack (obfuscated com.lidroid.xutils.a.a.a): told on the main thread
// when a bitmap has loaded for a view, or has failed.
package com.lidroid.xutils.a.a;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.lidroid.xutils.a.c_2;

public abstract class a {
    /** onLoadCompleted */
    public abstract void a(View container, String uri, Bitmap bitmap, c_2 config, b from);

    /** onLoadFailed */
    public abstract void a(View container, String uri, Drawable failedDrawable);
}
