/*
 * An xUtils load callback that shows each loaded bitmap by cross-fading from a flat gray
 * placeholder into the image over 200 ms.
 */
package com.bribetix.scene.frame.pattern.wallpaper;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;
import android.view.View;
import android.widget.ImageView;

import com.lidroid.xutils.bitmap.BitmapDisplayConfig;
import com.lidroid.xutils.bitmap.callback.BitmapLoadFrom;
import com.lidroid.xutils.bitmap.callback.DefaultBitmapLoadCallBack;

public class FadeBitmapDisplayer extends DefaultBitmapLoadCallBack {

    // same gray as android.R.color.darker_gray
    private static final ColorDrawable placeholderDrawable = new ColorDrawable(0xFFAAAAAA);

    @Override
    public void onLoadCompleted(View container, String uri, Bitmap bitmap, BitmapDisplayConfig config, BitmapLoadFrom from) {
        // The cast means this callback only works for loads whose container is an ImageView; any
        // other view throws ClassCastException.
        displayBitmap((ImageView) container, uri, bitmap, config, from);
    }

    public void displayBitmap(ImageView imageView, String uri, Bitmap bitmap, BitmapDisplayConfig config, BitmapLoadFrom from) {
        // The uri, config and source are ignored, so every load fades in the same way, whether it
        // came from the network or from a cache.
        fadeInBitmap(imageView, bitmap);
    }

    private void fadeInBitmap(ImageView imageView, Bitmap bitmap) {
        TransitionDrawable td = new TransitionDrawable(new Drawable[]{
                placeholderDrawable,
                new BitmapDrawable(imageView.getResources(), bitmap)
        });
        imageView.setImageDrawable(td);
        // The TransitionDrawable first shows the gray layer and then blends to the bitmap over 200
        // milliseconds.
        td.startTransition(200);
    }
}
