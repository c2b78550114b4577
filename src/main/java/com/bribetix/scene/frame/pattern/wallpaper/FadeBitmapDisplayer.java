package com.bribetix.scene.frame.pattern.wallpaper;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;
import android.view.View;
import android.widget.ImageView;

import com.lidroid.xutils.a.c_2;

/**
 * Fades each loaded bitmap in from a flat gray placeholder.
 */
public class FadeBitmapDisplayer extends com.lidroid.xutils.a.a.d {

    // same gray as android.R.color.darker_gray
    private static final ColorDrawable placeholderDrawable = new ColorDrawable(0xFFAAAAAA);

    @Override
    public void a(View container, String uri, Bitmap bitmap, c_2 from, com.lidroid.xutils.a.a.b callBack) {
        // Assumes the container is an ImageView; any other view type throws ClassCastException.
        displayBitmap((ImageView) container, uri, bitmap, from, callBack);
    }

    public void displayBitmap(ImageView imageView, String uri, Bitmap bitmap, c_2 from, com.lidroid.xutils.a.a.b callBack) {
        fadeInBitmap(imageView, bitmap);
    }

    private void fadeInBitmap(ImageView imageView, Bitmap bitmap) {
        TransitionDrawable td = new TransitionDrawable(new Drawable[]{
                placeholderDrawable,
                new BitmapDrawable(imageView.getResources(), bitmap)
        });
        imageView.setImageDrawable(td);
        // The cross-fade from gray to the bitmap takes 200 ms.
        td.startTransition(200);
    }
}
