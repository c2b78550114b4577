package com.bribetix.scene.frame.pattern.custom;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.ByteArrayInputStream;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class H2TmpCaptureTest {
    static void shot(Activity a, String name) throws Exception {
        for (int i = 0; i < 100; i++) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(10); }
        View v = a.getWindow().getDecorView();
        Bitmap b = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888);
        v.draw(new Canvas(b));
        try (FileOutputStream o = new FileOutputStream("/tmp/h2/" + name + ".png")) { b.compress(Bitmap.CompressFormat.PNG, 100, o); }
    }
    @Test
    public void capture() throws Exception {
        final byte[] image = CropBackgroundActivityTest.png(360, 640);
        Uri uri = Uri.parse("content://media/external/images/media/7");
        shadowOf(RuntimeEnvironment.getApplication().getContentResolver()).registerInputStreamSupplier(uri, () -> new ByteArrayInputStream(image));
        Intent data = new Intent(RuntimeEnvironment.getApplication(), CropBackgroundActivity.class).setData(uri);
        data.putExtra("EXTRA_IMAGE_FROM", "EXTRA_IMAGE_FROM_GALLERY");
        shot(Robolectric.buildActivity(CropBackgroundActivity.class, data).setup().get(), "crop_bg");
        Intent i2 = new Intent(RuntimeEnvironment.getApplication(), CropPictureActivity.class).setData(uri);
        i2.putExtra("UNLOCK_BITMAP_PATH", "ptnormal.png");
        shot(Robolectric.buildActivity(CropPictureActivity.class, i2).setup().get(), "crop_pic");
    }
}
