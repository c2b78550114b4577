/*
 * Lets the user crop a picture to a cropSize square and save it as a PNG. The image comes from the
 * launching intent's data URI or from a later pick. BitmapLoader decodes it on the "Bitmap.Loader"
 * thread, and refreshPreview then posts CropSetup to the main thread to build the overlay.
 * Rotating replaces bitmap and rebuilds the overlay. Saving draws the selected region on the main
 * thread, writes the file on the loader thread through BitmapSaveRunner and saveBitmap, and
 * CropFinisher then closes the activity on the main thread.
 */
package com.bribetix.scene.frame.pattern.custom;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Process;
import android.view.View;
import android.widget.Button;

import com.bribetix.scene.frame.hearbeart.R;
import com.bribetix.scene.frame.pattern.activity.BaseActivity;
import com.bribetix.scene.frame.pattern.util.LockerUtils;
import com.bribetix.scene.frame.pattern.lockview.ScreenConfig;

public class CropPictureActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Owns loaderHandler's looper; decoding and file writes run here one task at a time.
     */
    private HandlerThread loaderThread;

    private LoaderHandler loaderHandler;
    private String bitmapPath;

    String imagePath;
    Uri imageUri;
    /**
     * The full image: the loader thread writes it, CropSetup and the save step read it on the main
     * thread, and each rotation replaces it.
     */
    Bitmap bitmap;
    int cropSize;
    CropImageView imageView;
    /**
     * Stays null until CropSetup has run for a decoded bitmap, and saving does nothing while it is
     * null.
     */
    CropHandler cropOverlay;
    CropShape cropMode = CropShape.RECT;

    ScreenConfig settings;
    private Button saveButton;

    /**
     * Set when a save starts, so a second tap cannot crop again from the bitmap that the first
     * save recycles; nothing in this class clears it.
     */
    public boolean saving;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_crop_picture);
        settings = ScreenConfig.getInstance();

        cropSize = settings.tinyWidth;


        imageView = (CropImageView) findViewById(R.id.image);
        findViewById(R.id.select_image).setOnClickListener(this);
        findViewById(R.id.left_rotate).setOnClickListener(this);
        findViewById(R.id.right_rotate).setOnClickListener(this);
        saveButton = (Button) findViewById(R.id.button_save);
        saveButton.setOnClickListener(this);

        Intent intent = getIntent();
        bitmapPath = intent.getStringExtra("UNLOCK_BITMAP_PATH");

        imageUri = getIntent().getData();
        imagePath = LockerUtils.getMediaPath(getContentResolver(), imageUri);
        initLoader();
        loadBitmap();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Quitting the looper drops loader tasks that are still queued, and removing cropSetupTask
        // keeps a pending overlay setup from touching a destroyed view.
        loaderThread.getLooper().quit();
        handler.removeCallbacks(cropSetupTask);
        if (bitmap != null && !bitmap.isRecycled()) {
            bitmap.recycle();
            bitmap = null;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 16 with RESULT_OK and non-null data replaces the image; a cancelled
        // pick keeps the current one.
        if (requestCode == 16 && resultCode == Activity.RESULT_OK && data != null) {
            imageUri = data.getData();
            imagePath = LockerUtils.getMediaPath(getContentResolver(), imageUri);
            loadBitmap();
        }
    }

    private void initLoader() {
        loaderThread = new HandlerThread("Bitmap.Loader", Process.THREAD_PRIORITY_BACKGROUND);
        loaderThread.start();
        loaderHandler = new LoaderHandler(this, loaderThread.getLooper());
    }

    private void loadBitmap() {
        loaderHandler.post(new BitmapLoader(this));
    }

    /**
     * Called from the loader thread and from clicks, so the overlay setup is always posted to the
     * main-thread handler; it is skipped while finishing or when no bitmap was decoded.
     */
    final void refreshPreview() {
        if (!isFinishing() && bitmap != null) {
            handler.post(cropSetupTask);
        }
    }

    private void saveCroppedBitmap() {
        if (cropOverlay != null && !saving) {
            saving = true;
            Rect cropRect = cropOverlay.getCropRect();
            try {
                Bitmap croppedBitmap = Bitmap.createBitmap(cropSize, cropSize, Bitmap.Config.ARGB_8888);
                Canvas canvas = new Canvas(croppedBitmap);
                canvas.setDrawFilter(new PaintFlagsDrawFilter(0, Paint.FILTER_BITMAP_FLAG | Paint.ANTI_ALIAS_FLAG));
                Rect targetRect = new Rect(0, 0, cropSize, cropSize);
                Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG | Paint.ANTI_ALIAS_FLAG);
                // The default paint fills the whole square opaque, so SRC_IN keeps every pixel of
                // the source region as it is scaled in; for example, a 400x400 selection with
                // cropSize 200 is drawn at half size.
                canvas.drawRect(targetRect, paint);
                paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
                canvas.drawBitmap(bitmap, cropRect, targetRect, paint);
                if (bitmap != null && !bitmap.isRecycled()) {
                    bitmap.recycle();
                }
                Bitmap scaleBitmap = Bitmap.createScaledBitmap(croppedBitmap, cropSize, cropSize, true);
                if (croppedBitmap != null && !croppedBitmap.isRecycled()) {
                    croppedBitmap.recycle();
                }
                // The PNG is written on the loader thread. If anything above throws, nothing is
                // posted and the activity stays open.
                loaderHandler.post(new BitmapSaveRunner(this, scaleBitmap));
            } catch (Exception | OutOfMemoryError e) {
            }
        }
    }

    private Runnable cropSetupTask = new CropSetup(this);

    /**
     * Runs on the loader thread; bitmap here is the scaled crop, not the field, and CropFinisher
     * recycles it once the write returns.
     */
    void saveBitmap(Context context, Bitmap bitmap) {
        LockerUtils.saveBitmap(LockerUtils.getFilePath(context, this.bitmapPath), bitmap, Bitmap.CompressFormat.PNG);
        handler.post(new CropFinisher(this, bitmap));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.select_image:
                LockerUtils.pickImage(this);
                return;
            case R.id.left_rotate:
                bitmap = LockerUtils.rotateBitmap(270, bitmap);
                refreshPreview();
                return;
            case R.id.right_rotate:
                bitmap = LockerUtils.rotateBitmap(90, bitmap);
                refreshPreview();
                return;
            case R.id.button_save:
                saveCroppedBitmap();
                return;
            default:
        }
    }

    /**
     * Created along with the activity, so it posts to the main thread; cropSetupTask and
     * CropFinisher run through it.
     */
    private final Handler handler = new Handler();
}
