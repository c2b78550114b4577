package com.bribetix.scene.frame.pattern.custom;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * Shows a bitmap scaled to fit the view and centred in it. The image matrix is what maps bitmap
 * pixels to view pixels; CropHandler uses it to place the crop area.
 */
public class CropBaseView extends ImageView {

    /**
     * The bitmap on screen, or null when nothing is shown.
     */
    protected Bitmap displayedImage;

    public CropBaseView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.MATRIX);
    }

    /**
     * Shows the bitmap. With resetBase the fit matrix is computed again (now, or on the next
     * layout when the view has no size yet); otherwise the current matrix is kept.
     */
    public void setBitmap(Bitmap bitmap, boolean resetBase) {
        displayedImage = bitmap;
        setImageBitmap(bitmap);
        if (resetBase) {
            fitImage();
        }
    }

    /**
     * Clears the view; the bitmap itself is left to its owner.
     */
    public void reset() {
        displayedImage = null;
        setImageBitmap(null);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        fitImage();
    }

    private void fitImage() {
        int viewWidth = getWidth();
        int viewHeight = getHeight();
        if (displayedImage == null || viewWidth <= 0 || viewHeight <= 0) {
            return;
        }
        float width = displayedImage.getWidth();
        float height = displayedImage.getHeight();
        float scale = Math.min(viewWidth / width, viewHeight / height);
        Matrix matrix = new Matrix();
        matrix.postScale(scale, scale);
        matrix.postTranslate((viewWidth - width * scale) / 2F, (viewHeight - height * scale) / 2F);
        setImageMatrix(matrix);
    }
}
