// Stand-in for xUtils 2's DefaultBitmapLoadCallBack (com.lidroid.xutils.bitmap.callback.DefaultBitmapLoadCallBack):
// puts the loaded bitmap into the view (image of an ImageView, background of any other view).
package com.lidroid.xutils.bitmap.callback;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import com.lidroid.xutils.bitmap.BitmapDisplayConfig;

public class DefaultBitmapLoadCallBack extends BitmapLoadCallBack {
    @Override
    public void onLoadCompleted(View container, String uri, Bitmap bitmap, BitmapDisplayConfig config, BitmapLoadFrom from) {
        if (container instanceof ImageView) {
            ((ImageView) container).setImageBitmap(bitmap);
        } else {
            container.setBackground(new BitmapDrawable(container.getResources(), bitmap));
        }
    }

    @Override
    public void onLoadFailed(View container, String uri, Drawable failedDrawable) {
        if (failedDrawable != null && container instanceof ImageView) {
            ((ImageView) container).setImageDrawable(failedDrawable);
        }
    }
}
