// Stand-in for xUtils 2's BitmapUtils (com.lidroid.xutils.BitmapUtils): the loader of a_2 under the names
// the code calls unobfuscated.
package com.lidroid.xutils;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;

public class BitmapUtils extends a_2 {
    public BitmapUtils(Context context) {
        super(context, null);
    }

    public BitmapUtils(Context context, String diskCachePath) {
        super(context, diskCachePath);
    }

    public void configDefaultBitmapConfig(Bitmap.Config config) {
        displayConfig.bitmapConfig = config;
    }

    public void display(View view, String uri) {
        a(view, uri);
    }

    public void display(View view, String uri, com.lidroid.xutils.a.a.a callBack) {
        a(view, uri, callBack);
    }
}
