// Stand-in for the bundled ad SDK's image loader (com.renbetix.ads.util.ImageLoader): loads an ad image
// (http url, file path or assets/ path) into an ImageView off the main thread, through the xUtils stand-in.
package com.renbetix.ads.util;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;

import com.lidroid.xutils.BitmapUtils;

public class ImageLoader {
    private static BitmapUtils bitmapUtils;

    public static void load(Context context, ImageView view, String url) {
        if (view == null || TextUtils.isEmpty(url)) {
            return;
        }
        if (bitmapUtils == null) {
            bitmapUtils = new BitmapUtils(context.getApplicationContext());
        }
        bitmapUtils.display(view, url);
    }
}
