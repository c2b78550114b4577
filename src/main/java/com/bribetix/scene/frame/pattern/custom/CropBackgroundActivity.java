/*
 * Lets the user pan, zoom and rotate an image in a ZoomImageView and turns the visible crop area
 * into a screen-sized wallpaper bitmap. Decoding and file writing run on a background
 * HandlerThread through loaderHandler, while preview and result updates are posted back through
 * mainHandler. applyCrop and cancelCrop share the processing flag, so once either has started,
 * further crop or cancel taps are ignored. This activity owns sourceBitmap: rotation replaces it
 * and onDestroy recycles it.
 */
package com.bribetix.scene.frame.pattern.custom;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Process;
import android.view.View;
import android.widget.LinearLayout;

import com.bribetix.scene.frame.hearbeart.R;
import com.bribetix.scene.frame.pattern.LockerApplication;
import com.bribetix.scene.frame.pattern.activity.BaseActivity;
import com.bribetix.scene.frame.pattern.analytics.EventTracker;
import com.bribetix.scene.frame.pattern.preferences.BasedPreferences;
import com.bribetix.scene.frame.pattern.util.LockerUtils;
import com.bribetix.scene.frame.pattern.wallpaper.WallpaperFiles;
import com.bribetix.scene.frame.pattern.lockview.ScreenConfig;
import com.bribetix.scene.frame.pattern.lockview.ZTBottomBtns;
import com.bribetix.scene.frame.pattern.lockview.ZoomImageView;

public class CropBackgroundActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Set from the EXTRA_IMAGE_FROM extra and switched to EXTRA_IMAGE_FROM_GALLERY once an image
     * is picked.
     */
    String imageSource;
    String imagePath;
    Bitmap sourceBitmap;
    ScreenConfig screenSize;
    LinearLayout noticeLayout;
    BasedPreferences lockPrefs;
    Uri imageUri;
    /**
     * Created while the activity is constructed on the main thread, so its posts run there;
     * background tasks use it to reach the UI.
     */
    final Handler mainHandler = new Handler();
    private HandlerThread loaderThread;
    /**
     * Bound to loaderThread's looper in initLoader, so it is null until onCreate calls that; tasks
     * posted to it run one after another off the main thread.
     */
    private Handler loaderHandler;
    /**
     * Kept as one shared instance so onDestroy can remove a pending preview update from
     * mainHandler.
     */
    private Runnable previewTask = new BitmapSetter(this);
    ZoomImageView zoomImageView;
    /**
     * Set by applyCrop or cancelCrop to block repeated taps; in this class only applyCrop's
     * failure path clears it.
     */
    public boolean processing;

    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_crop_background);
        lockPrefs = new BasedPreferences(LockerApplication.getInstance());
        screenSize = ScreenConfig.getInstance();
        // The notice shows while SHOW_CROP_NOTICE is true or unset, and NoticeHider is scheduled
        // one second later.
        if (lockPrefs.getBoolean("SHOW_CROP_NOTICE", true)) {
            noticeLayout = (LinearLayout) findViewById(R.id.crop_bg_notice);
            noticeLayout.setVisibility(View.VISIBLE);
            noticeLayout.setOnClickListener(new NoticeClickListener(this));
            mainHandler.postDelayed(new NoticeHider(this), 1000);
        }
        zoomImageView = (ZoomImageView) findViewById(R.id.zoom_image_view);
        findViewById(R.id.select_image).setOnClickListener(this);
        findViewById(R.id.left_rotate).setOnClickListener(this);
        findViewById(R.id.right_rotate).setOnClickListener(this);
        ZTBottomBtns btns = (ZTBottomBtns) findViewById(R.id.button_linear);
        btns.setPositiveBtnClickListener(this);
        btns.setCancelBtnClickListener(this);
        imageSource = getIntent().getStringExtra("EXTRA_IMAGE_FROM");
        // Only the gallery source reads a URI from the intent; other sources leave imageUri and
        // imagePath null.
        if ("EXTRA_IMAGE_FROM_GALLERY".equals(imageSource)) {
            imageUri = getIntent().getData();
            imagePath = LockerUtils.getMediaPath(getContentResolver(), imageUri);
        }
        // initLoader must run before loadImage, because loadImage posts to loaderHandler.
        initLoader();
        loadImage();
        // The default result is cancelled, so leaving before any other result is set reports
        // RESULT_CANCELED.
        setResult(RESULT_CANCELED);
        EventTracker.getInstance(getApplicationContext()).report("COMMON_CLICK", "CLICK_ADD", "WALLPAPER", null);
    }

    public void onDestroy() {
        super.onDestroy();
        // Quitting the looper ends loaderThread, and tasks still queued on it are dropped.
        loaderThread.getLooper().quit();
        mainHandler.removeCallbacks(previewTask);
        // Recycles the decoded image once the screen is gone; the check skips a bitmap that is
        // already recycled.
        if (sourceBitmap != null && !sourceBitmap.isRecycled()) {
            sourceBitmap.recycle();
            sourceBitmap = null;
        }
    }

    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 16 with RESULT_OK and non-null data replaces the image, which is then
        // decoded again on the loader thread.
        if (requestCode == 16) {
            if (resultCode == RESULT_OK && data != null) {
                imageUri = data.getData();
                imagePath = LockerUtils.getMediaPath(getContentResolver(), imageUri);
                imageSource = "EXTRA_IMAGE_FROM_GALLERY";
                loadImage();
            }
        }
    }

    private void initLoader() {
        // Background priority keeps decoding and saving from competing with the UI thread.
        loaderThread = new HandlerThread("Bitmap.Loader", Process.THREAD_PRIORITY_BACKGROUND);
        loaderThread.start();
        loaderHandler = new Handler(loaderThread.getLooper());
    }

    private void loadImage() {
        loaderHandler.post(new BitmapDecoder(this));
    }

    /**
     * Can be called from any thread: it skips quietly when the activity is finishing or nothing is
     * decoded, and otherwise posts previewTask to the main thread.
     */
    final void refreshPreview() {
        if (isFinishing())
            return;
        if (sourceBitmap == null)
            return;
        mainHandler.post(previewTask);
    }

    private void applyCrop() {
        // A second tap while a crop or cancel is already running returns at once.
        if (processing) {
            return;
        }
        processing = true;
        // scaledWidth and scaledHeight are the image's on-screen size and rectWidth and rectHeight
        // the crop rectangle's; comparing their int parts picks one of four layouts that together
        // cover every case.
        final float scaledWidth = zoomImageView.scaledWidth;
        final float scaledHeight = zoomImageView.scaledHeight;
        final float rectWidth = zoomImageView.cropRect.right - zoomImageView.cropRect.left;
        final float rectHeight = zoomImageView.cropRect.bottom - zoomImageView.cropRect.top;
        Bitmap cropBitmap = null;
        try {
            // The image covers the crop area in both directions: the source is rescaled by scale
            // alone, and the area under dimRect, shifted by the pan offset, is stretched to fill
            // the screen bitmap.
            if ((int) scaledWidth >= (int) rectWidth && (int) scaledHeight >= (int) rectHeight) {
                final float realTranslateX = zoomImageView.totalTranslateX;
                final float realTranslateY = zoomImageView.totalTranslateY;
                final float scale = Math.abs(zoomImageView.scale);
                final float halfSideMargin = zoomImageView.sideMargin / 2;
                final float halfHeightMargin = zoomImageView.heightMargin / 2;
                // The pan offset from the centred position, taken as an absolute value.
                final float realWidthMargin = Math.abs(realTranslateX - halfSideMargin);
                final float realHeightMargin = Math.abs(realTranslateY - halfHeightMargin);
                // After the reset the matrix holds only the scale, so scaledBitmap starts at the
                // image's top-left corner and the crop offsets alone choose the area.
                zoomImageView.matrix.reset();
                zoomImageView.matrix.postScale(scale, scale);
                final Bitmap scaledBitmap = Bitmap.createBitmap(sourceBitmap, 0, 0,
                        sourceBitmap.getWidth(),
                        sourceBitmap.getHeight(), zoomImageView.matrix, true);
                // Example: dimRect.left 50, sideMargin 100 and totalTranslateX -200 give
                // realWidthMargin 250 and cropStartX 50 + 250 - 50 = 250.
                final int cropStartX = (int) (zoomImageView.dimRect.left + realWidthMargin - halfSideMargin);
                final int cropEndX = (int) (zoomImageView.dimRect.right + realWidthMargin - halfSideMargin);
                final int cropStartY = (int) (zoomImageView.dimRect.top + realHeightMargin - halfHeightMargin);
                final int cropEndY = (int) (zoomImageView.dimRect.bottom + realHeightMargin - halfHeightMargin);
                final Rect srcRect = new Rect(cropStartX, cropStartY, cropEndX, cropEndY);
                cropBitmap = Bitmap
                        .createBitmap(screenSize.screenWidth, screenSize.screenHeight,
                                Bitmap.Config.ARGB_8888);
                Canvas canvas = new Canvas(cropBitmap);
                canvas.setDrawFilter(new PaintFlagsDrawFilter(0, Paint.FILTER_BITMAP_FLAG | Paint.ANTI_ALIAS_FLAG));
                canvas.drawBitmap(scaledBitmap, srcRect,
                        new Rect(0, 0, screenSize.screenWidth, screenSize.screenHeight), null);
                scaledBitmap.recycle();
            } else if ((int) scaledWidth <= (int) rectWidth && (int) scaledHeight <= (int) rectHeight) {
                // Unlike the other branches, this one uses the view's matrix without resetting it
                // first.
                final Bitmap scaledBitmap = Bitmap.createBitmap(sourceBitmap, 0, 0,
                        sourceBitmap.getWidth(),
                        sourceBitmap.getHeight(), zoomImageView.matrix, true);
                cropBitmap = Bitmap
                        .createBitmap(screenSize.screenWidth, screenSize.screenHeight,
                                Bitmap.Config.ARGB_8888);
                // Example: a 1080x1920 screen, a 540x960 crop rectangle and a 400x600 image give
                // both ratios 2, an 800x1200 target and dst (140, 360, 940, 1560).
                final float ratioWidth = screenSize.screenWidth / rectWidth;
                final float ratioHeight = screenSize.screenHeight / rectHeight;
                final int targetWidth = (int) (ratioWidth * scaledWidth);
                final int targetHeight = (int) (ratioHeight * scaledHeight);
                final Rect src = new Rect(0, 0, (int) scaledWidth, (int) scaledHeight);
                Canvas canvas = new Canvas(cropBitmap);
                canvas.setDrawFilter(new PaintFlagsDrawFilter(0, Paint.FILTER_BITMAP_FLAG | Paint.ANTI_ALIAS_FLAG));
                final int x = screenSize.screenWidth / 2 - targetWidth / 2;
                final int y = screenSize.screenHeight / 2 - targetHeight / 2;
                final Rect dst = new Rect(x, y, x + targetWidth, y + targetHeight);
                canvas.drawBitmap(scaledBitmap, src, dst, null);
                scaledBitmap.recycle();
            } else if ((int) scaledWidth <= (int) rectWidth) {
                final float realTranslateY = zoomImageView.totalTranslateY;
                final float scale = Math.abs(zoomImageView.scale);
                final float halfHeightMargin = zoomImageView.heightMargin / 2;
                final float realHeightMargin = Math.abs(realTranslateY - halfHeightMargin);
                zoomImageView.matrix.reset();
                zoomImageView.matrix.postScale(scale, scale);
                final Bitmap scaledBitmap = Bitmap.createBitmap(sourceBitmap, 0, 0,
                        sourceBitmap.getWidth(),
                        sourceBitmap.getHeight(), zoomImageView.matrix, true);
                final int targetWidth = (int) (screenSize.screenWidth / rectWidth * scaledWidth);
                final int cropStartY = (int) (zoomImageView.dimRect.top + realHeightMargin - halfHeightMargin);
                final int cropEndY = (int) (zoomImageView.dimRect.bottom + realHeightMargin - halfHeightMargin);
                final Rect src = new Rect(0, cropStartY, (int) scaledWidth, cropEndY);
                cropBitmap = Bitmap
                        .createBitmap(screenSize.screenWidth, screenSize.screenHeight,
                                Bitmap.Config.ARGB_8888);
                Canvas canvas = new Canvas(cropBitmap);
                canvas.setDrawFilter(new PaintFlagsDrawFilter(0, Paint.FILTER_BITMAP_FLAG | Paint.ANTI_ALIAS_FLAG));
                final int x = screenSize.screenWidth / 2 - targetWidth / 2;
                final Rect dst = new Rect(x, 0, x + targetWidth, screenSize.screenHeight);
                canvas.drawBitmap(scaledBitmap, src, dst, null);
                scaledBitmap.recycle();
            } else if ((int) scaledHeight <= (int) rectHeight) {
                final float realTranslateX = zoomImageView.totalTranslateX;
                final float scale = Math.abs(zoomImageView.scale);
                final float halfSideMargin = zoomImageView.sideMargin / 2;
                final float realWidthMargin = Math.abs(realTranslateX - halfSideMargin);
                zoomImageView.matrix.reset();
                zoomImageView.matrix.postScale(scale, scale);
                final Bitmap scaledBitmap = Bitmap.createBitmap(sourceBitmap, 0, 0,
                        sourceBitmap.getWidth(),
                        sourceBitmap.getHeight(), zoomImageView.matrix, true);
                final int targetHeight = (int) (screenSize.screenHeight / rectHeight * scaledHeight);
                final int cropStartX = (int) (zoomImageView.dimRect.left + realWidthMargin - halfSideMargin);
                final int cropEndX = (int) (zoomImageView.dimRect.right + realWidthMargin - halfSideMargin);
                final Rect src = new Rect(cropStartX, 0, cropEndX, (int) scaledHeight);
                cropBitmap = Bitmap
                        .createBitmap(screenSize.screenWidth, screenSize.screenHeight,
                                Bitmap.Config.ARGB_8888);
                Canvas canvas = new Canvas(cropBitmap);
                canvas.setDrawFilter(new PaintFlagsDrawFilter(0, Paint.FILTER_BITMAP_FLAG | Paint.ANTI_ALIAS_FLAG));
                final int y = screenSize.screenHeight / 2 - targetHeight / 2;
                final Rect dst = new Rect(0, y, screenSize.screenWidth, y + targetHeight);
                canvas.drawBitmap(scaledBitmap, src, dst, null);
                scaledBitmap.recycle();
            }
            // Every branch has recycled its intermediate scaledBitmap, and the screen-sized result
            // is now handed to the loader thread for saving.
            loaderHandler.post(new BitmapSaveTask(this, cropBitmap));
        } catch (Exception | OutOfMemoryError ex) {
            processing = false;
            cancelCrop();
        }
    }

    // Entry point for the save task running on the loader thread
    static void runSaveCroppedWallpaper(CropBackgroundActivity activity, Context context, Bitmap bitmap) {
        // Forwards to the private saver so the save task, which is a separate class, can reach it.
        activity.saveCroppedWallpaper(context, bitmap);
    }

    private void saveCroppedWallpaper(Context context, Bitmap bitmap) {
        // The full-size file and its thumbnail share one timestamp name, one in the download
        // directory and one in the small directory.
        final String fileName = WallpaperFiles.timestampBackgroundName();
        final String originFile = WallpaperFiles.joinDownloadDir(context, fileName);
        final String thumbnail = WallpaperFiles.joinSmallDir(context, fileName);
        LockerUtils.saveBitmapJpeg(originFile, bitmap);
        // The thumbnail is bounded by a fifth of the screen, for example 216x384 on a 1080x1920
        // screen.
        LockerUtils.compressImageFile(originFile, thumbnail, screenSize.screenWidth / 5, screenSize.screenHeight / 5);
        // Hands the cropped bitmap and the thumbnail path back to the main thread.
        mainHandler.post(new ResultDelivery(this, bitmap, thumbnail));
    }

    /**
     * Guarded by the same processing flag as applyCrop; the actual fallback work runs on the
     * loader thread in TempFileCopier.
     */
    private void cancelCrop() {
        if (processing)
            return;
        processing = true;
        loaderHandler.post(new TempFileCopier(this));
    }

    /**
     * Writes a screen-bounded copy and a one-fifth thumbnail of an existing image file under a
     * fresh timestamp name, and returns the thumbnail path.
     */
    final String createThumbnail(String sourcePath) {
        final String fileName = WallpaperFiles.timestampBackgroundName();
        final String originFile = WallpaperFiles.joinDownloadDir(getApplicationContext(), fileName);
        final String thumbnail = WallpaperFiles.joinSmallDir(getApplicationContext(), fileName);
        LockerUtils.compressImageFile(sourcePath, originFile, screenSize.screenWidth, screenSize.screenHeight);
        LockerUtils.compressImageFile(sourcePath, thumbnail, screenSize.screenWidth / 5, screenSize.screenHeight / 5);
        return thumbnail;
    }

    public void onClick(View view) {
        switch (view.getId()) {
            default:
                return;
            case R.id.select_image:
                LockerUtils.pickImage(this);
                return;
            case R.id.left_rotate:
                // Rotation replaces sourceBitmap with the bitmap that rotateBitmap returns, 270
                // degrees for left and 90 for right, then redraws the preview without touching any
                // file.
                sourceBitmap = LockerUtils.rotateBitmap(270, sourceBitmap);
                refreshPreview();
                return;
            case R.id.right_rotate:
                sourceBitmap = LockerUtils.rotateBitmap(90, sourceBitmap);
                refreshPreview();
                return;
            case R.id.cancel_button:
                cancelCrop();
                return;
            case R.id.positive_button:
                applyCrop();
                return;
        }
    }
}
