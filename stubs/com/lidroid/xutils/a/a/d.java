// Stand-in for xUtils 2's DefaultBitmapLoadCallBack (obfuscated com.lidroid.xutils.a.a.d): puts the loaded
// bitmap into the view (image of an ImageView, background of any other view).
package com.lidroid.xutils.a.a;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import com.lidroid.xutils.a.c_2;

public class d extends a {
    @Override
    public void a(View container, String uri, Bitmap bitmap, c_2 config, b from) {
        if (container instanceof ImageView) {
            ((ImageView) container).setImageBitmap(bitmap);
        } else {
            container.setBackground(new BitmapDrawable(container.getResources(), bitmap));
        }
    }

    @Override
    public void a(View container, String uri, Drawable failedDrawable) {
        if (failedDrawable != null && container instanceof ImageView) {
            ((ImageView) container).setImageDrawable(failedDrawable);
        }
    }
}
