/*
 * Shows a fixed 3x3 preview of pattern-lock nodes, with the centre node drawn in its pressed look
 * and the other eight in the normal look. Bitmaps come either from LockerUtils using a skin path
 * and app file paths, or from two drawable resources. Loading sets bitmapSize, which onMeasure
 * turns into square cells of bitmapSize times scale, and onDraw centres one bitmap in each cell.
 * saveBitmaps writes the loaded pair back as PNG files.
 */
package com.bribetix.scene.frame.pattern.lockview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.bribetix.scene.frame.pattern.util.LockerUtils;

public class LockPatternDemo extends View {
    private float cellWidth;
    private float cellHeight;
    private int cellPixelWidth;
    private Bitmap normalBitmap;
    private Bitmap selectedBitmap;
    private Paint paint;
    private float scale;
    private final Matrix matrix;
    private int bitmapSize;
    private Context appContext;
    private int cellPixelHeight;
    private int minSize;

    public LockPatternDemo(Context ctx, AttributeSet attrs) {
        super(ctx, attrs);
        this.paint = new Paint();
        this.scale = 1f;
        this.matrix = new Matrix();
        appContext = ctx.getApplicationContext();
    }

    /**
     * Decode, file and sizing errors are swallowed; if the normal bitmap is missing, its getWidth
     * throws, and bitmapSize keeps its previous value.
     */
    public void loadBitmaps(float scale, int minSize, String skinPath) {
        try {
            this.scale = scale;
            this.minSize = minSize;
            recycleBitmaps();
            normalBitmap = LockerUtils.decodeBitmapWithFallback(
                    skinPath,
                    LockerUtils.getPtInNormalPath(appContext),
                    LockerUtils.getPtNormalPath(appContext));
            selectedBitmap = LockerUtils.decodeBitmapWithFallback(
                    skinPath,
                    LockerUtils.getPtInPressedPath(appContext),
                    LockerUtils.getPtPressedPath(appContext));
            int w = normalBitmap.getWidth();
            // Cells are at least minSize wide even when the bitmap is smaller; for example a
            // 60-pixel bitmap with minSize 80 gives 80.
            bitmapSize = Math.max(minSize, w);
        } catch (Exception e) {
        }
    }

    /**
     * Keeps the scale and minSize from the last loadBitmaps call, or 1 and 0 if it was never
     * called.
     */
    public void loadBitmapsFromResources(int normalRes, int selectedRes) {
        try {
            recycleBitmaps();
            normalBitmap = BitmapFactory.decodeResource(getResources(), normalRes);
            selectedBitmap = BitmapFactory.decodeResource(getResources(), selectedRes);
            int w = normalBitmap.getWidth();
            bitmapSize = Math.max(minSize, w);
        } catch (Exception e) {
        }
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        cellPixelWidth = (int)(bitmapSize * scale);
        cellPixelHeight = (int)(bitmapSize * scale);
        cellWidth = cellPixelWidth;
        cellHeight = cellPixelHeight;
        // The demo is always a 3x3 grid whose square cells are bitmapSize*scale pixels on a side,
        // inside the padding.
        setMeasuredDimension((int) cellWidth * 3 + getPaddingLeft() + getPaddingRight(),
                (int) cellHeight * 3 + getPaddingTop() + getPaddingBottom());
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cellW = cellWidth;
        float cellH = cellHeight;
        int paddingTop = getPaddingTop();
        int paddingLeft = getPaddingLeft();
        for (int row = 0; row < 3; row++) {
            float top = paddingTop + row * cellH;
            for (int col = 0; col < 3; col++) {
                float left = paddingLeft + col * cellW;
                // Only the centre cell uses the pressed bitmap.
                if (row == 1 && col == 1) {
                    drawCell(canvas, (int) left, (int) top, true);
                } else {
                    drawCell(canvas, (int) left, (int) top, false);
                }
            }
        }
    }

    private void drawCell(Canvas canvas, int left, int top, boolean selected) {
        try {
            Bitmap bmp = selected ? selectedBitmap : normalBitmap;
            int bmpW = bmp.getWidth();
            int bmpH = bmp.getHeight();
            float availW = cellWidth;
            float availH = cellHeight;
            // Centres the bitmap's real size in the cell; for example bitmapSize 80 at scale 1.5
            // gives 120-pixel cells, so a 60-pixel bitmap gets dx 30.
            int dx = (int)((availW - bmpW) / 2);
            int dy = (int)((availH - bmpH) / 2);
            // cellWidth always equals cellPixelWidth, so the ratio is 1 and the factor is min(1,
            // scale); a scale above 1 enlarges the cell but not the bitmap.
            float scaleX = Math.min(cellWidth / cellPixelWidth, scale);
            float scaleY = Math.min(cellHeight / cellPixelHeight, scale);
            matrix.setTranslate(dx + left, dy + top);
            matrix.preTranslate(cellPixelWidth / 2, cellPixelHeight / 2);
            matrix.preScale(scaleX, scaleY);
            matrix.preTranslate(-cellPixelWidth / 2, -cellPixelHeight / 2);
            // A missing bitmap makes this method throw, and the catch leaves that cell blank.
            canvas.drawBitmap(bmp, matrix, paint);
        } catch (Exception e) {
        }
    }

    public void recycleBitmaps() {
        // References are cleared only when the bitmap was still live, so a bitmap that was already
        // recycled stays referenced.
        if (normalBitmap != null && !normalBitmap.isRecycled()) {
            normalBitmap.recycle();
            normalBitmap = null;
        }
        if (selectedBitmap != null && !selectedBitmap.isRecycled()) {
            selectedBitmap.recycle();
            selectedBitmap = null;
        }
    }

    public void saveBitmaps() {
        if (normalBitmap != null && !normalBitmap.isRecycled()) {
            // Writes to the same paths loadBitmaps passes as the second argument of each decode,
            // so a later load can read these files.
            LockerUtils.saveBitmapPng(
                    LockerUtils.getPtInNormalPath(appContext), normalBitmap);
        }
        if (selectedBitmap != null && !selectedBitmap.isRecycled()) {
            LockerUtils.saveBitmapPng(
                    LockerUtils.getPtInPressedPath(appContext), selectedBitmap);
        }
    }
}
