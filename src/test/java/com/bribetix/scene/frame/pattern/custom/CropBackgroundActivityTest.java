package com.bribetix.scene.frame.pattern.custom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.MotionEvent;

import com.bribetix.scene.frame.hearbeart.R;
import com.bribetix.scene.frame.pattern.lockview.ZoomImageView;
import com.bribetix.scene.frame.pattern.util.LockerUtils;
import com.bribetix.scene.frame.pattern.wallpaper.WallpaperFiles;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CropBackgroundActivityTest {

    static byte[] png(int width, int height) {
        Bitmap bmp = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bmp.eraseColor(Color.rgb(200, 40, 40));
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bmp.compress(Bitmap.CompressFormat.PNG, 100, out);
        return out.toByteArray();
    }

    /** Runs the main looper until the loader thread's work has come back, or fails after 10 s. */
    static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 1000 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue("timed out", done.getAsBoolean());
    }

    private static Bitmap decodedImage(String path) {
        return BitmapFactory.decodeFile(path);
    }

    /** The crop screen as WallpaperActivity hands on the picker's reply (request 16). */
    private static CropBackgroundActivity openedFromGallery(byte[] image) {
        Uri uri = Uri.parse("content://media/external/images/media/7");
        shadowOf(RuntimeEnvironment.getApplication().getContentResolver())
                .registerInputStreamSupplier(uri, () -> new ByteArrayInputStream(image));
        Intent data = new Intent(RuntimeEnvironment.getApplication(), CropBackgroundActivity.class).setData(uri);
        data.putExtra("EXTRA_IMAGE_FROM", "EXTRA_IMAGE_FROM_GALLERY");
        return Robolectric.buildActivity(CropBackgroundActivity.class, data).setup().get();
    }

    @Test
    public void galleryPictureIsCroppedToScreenSizeAndListedAsWallpaper() throws Exception {
        final CropBackgroundActivity activity = openedFromGallery(png(360, 640));

        // The screen is drawn until the decoded picture shows under the crop window.
        final Canvas screen = new Canvas(Bitmap.createBitmap(
                activity.zoomImageView.getWidth(), activity.zoomImageView.getHeight(), Bitmap.Config.ARGB_8888));
        waitFor(() -> {
            activity.zoomImageView.draw(screen);
            return activity.zoomImageView.scaledWidth > 0;
        });
        activity.findViewById(R.id.positive_button).performClick();
        waitFor(activity::isFinishing);

        ShadowActivity shadow = shadowOf(activity);
        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
        String thumbnail = shadow.getResultIntent().getStringExtra("final_path");
        ArrayList<String> wallpapers = new ArrayList<>();
        WallpaperFiles.listWallpapers(wallpapers, activity);
        assertTrue(wallpapers.contains(thumbnail));

        String full = WallpaperFiles.joinDownloadDir(activity, new File(thumbnail).getName());
        Bitmap saved = decodedImage(full);
        assertEquals(activity.screenSize.screenWidth, saved.getWidth());
        assertEquals(activity.screenSize.screenHeight, saved.getHeight());
        int middle = saved.getPixel(saved.getWidth() / 2, saved.getHeight() / 2);
        assertEquals(200, Color.red(middle), 10);
        assertEquals(40, Color.blue(middle), 10);
        assertTrue(decodedImage(thumbnail).getWidth() < saved.getWidth());
    }

    /** One finger at (x, y), or two when `second` holds the other finger's x and y. */
    private static MotionEvent touch(int action, float x, float y, float... second) {
        int count = 1 + second.length / 2;
        MotionEvent.PointerProperties[] ids = new MotionEvent.PointerProperties[count];
        MotionEvent.PointerCoords[] at = new MotionEvent.PointerCoords[count];
        for (int i = 0; i < count; i++) {
            ids[i] = new MotionEvent.PointerProperties();
            ids[i].id = i;
            at[i] = new MotionEvent.PointerCoords();
            at[i].x = i == 0 ? x : second[0];
            at[i].y = i == 0 ? y : second[1];
        }
        return MotionEvent.obtain(0, 0, action, count, ids, at, 0, 0, 1, 1, 0, 0, 0, 0);
    }

    /** Draws the view twice and checks the second draw left the picture where the first put it. */
    private static void assertRedrawKeepsPlace(ZoomImageView view, Canvas screen) {
        view.draw(screen);
        float x = view.totalTranslateX, y = view.totalTranslateY;
        view.draw(screen);
        assertEquals(x, view.totalTranslateX, 0.01);
        assertEquals(y, view.totalTranslateY, 0.01);
    }

    @Test
    public void pictureStaysPutOnRedrawsAfterAPinchAndADrag() throws Exception {
        final ZoomImageView view = openedFromGallery(png(720, 1280)).zoomImageView;
        final Canvas screen = new Canvas(Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888));
        waitFor(() -> {
            view.draw(screen);
            return view.scaledWidth > 0;
        });

        // Two fingers spread apart about the crop window's middle.
        float midX = view.getWidth() / 2f, midY = view.getHeight() / 2f;
        view.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, midX - 40, midY));
        view.dispatchTouchEvent(touch(MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT),
                midX - 40, midY, midX + 40, midY));
        view.dispatchTouchEvent(touch(MotionEvent.ACTION_MOVE, midX - 60, midY, midX + 60, midY));
        assertRedrawKeepsPlace(view, screen);
        view.dispatchTouchEvent(touch(MotionEvent.ACTION_POINTER_UP | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT),
                midX - 60, midY, midX + 60, midY));

        // Then one finger drags the zoomed picture a little.
        view.dispatchTouchEvent(touch(MotionEvent.ACTION_MOVE, midX, midY));
        view.dispatchTouchEvent(touch(MotionEvent.ACTION_MOVE, midX + 10, midY + 10));
        float before = view.totalTranslateX;
        assertRedrawKeepsPlace(view, screen);
        assertEquals(before + 10, view.totalTranslateX, 0.01);
    }

    @Test
    public void cameraPictureKeptWholeByTheOtherButton() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        try (FileOutputStream out = new FileOutputStream(LockerUtils.getTempPath())) {
            out.write(png(400, 300));
        }
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CropBackgroundActivity.class);
        intent.putExtra("EXTRA_IMAGE_FROM", "EXTRA_IMAGE_FROM_CAMERA");
        final CropBackgroundActivity activity = Robolectric.buildActivity(CropBackgroundActivity.class, intent)
                .setup().get();
        waitFor(() -> activity.sourceBitmap != null);

        activity.findViewById(R.id.cancel_button).performClick();
        waitFor(activity::isFinishing);

        ShadowActivity shadow = shadowOf(activity);
        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
        String thumbnail = shadow.getResultIntent().getStringExtra("final_path");
        ArrayList<String> wallpapers = new ArrayList<>();
        WallpaperFiles.listWallpapers(wallpapers, activity);
        assertTrue(wallpapers.contains(thumbnail));
        // Uncropped: the 4:3 picture keeps its shape.
        Bitmap saved = decodedImage(WallpaperFiles.joinDownloadDir(activity, new File(thumbnail).getName()));
        assertEquals(4 / 3F, saved.getWidth() / (float) saved.getHeight(), 0.05F);
    }

    @Test
    public void aGalleryPictureGoneBeforeItIsKeptEndsTheScreenCancelled() throws Exception {
        File picture = new File(RuntimeEnvironment.getApplication().getCacheDir(), "picked.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            out.write(png(400, 300));
        }
        Intent data = new Intent(RuntimeEnvironment.getApplication(), CropBackgroundActivity.class)
                .setData(Uri.fromFile(picture)).putExtra("EXTRA_IMAGE_FROM", "EXTRA_IMAGE_FROM_GALLERY");
        final CropBackgroundActivity activity = Robolectric.buildActivity(CropBackgroundActivity.class, data)
                .setup().get();
        waitFor(() -> activity.sourceBitmap != null);

        assertTrue(picture.delete());
        activity.findViewById(R.id.cancel_button).performClick();
        waitFor(activity::isFinishing);
        assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).getResultCode());
    }
}
