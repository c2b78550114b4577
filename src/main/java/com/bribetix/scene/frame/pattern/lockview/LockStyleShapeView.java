/*
 * Builds a mask bitmap in which a picture is clipped to a path shape and optionally outlined with
 * a translucent border, then draws that mask as the view's content. rebuildMask loads the picture
 * from picturePath, falling back to a placeholder when the file is missing. It scales the picture
 * to maskWidth×maskHeight, fills shapePath with it through a bitmap shader, and strokes the same
 * path with borderPaint. setBorderAlph updates the border paint and then rebuilds. Each rebuild
 * replaces maskBitmap and recycles the previous one, so it has a single owner.
 */
package com.bribetix.scene.frame.pattern.lockview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Shader;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.PathShape;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import com.bribetix.scene.frame.hearbeart.R;
import com.bribetix.scene.frame.pattern.util.ImageLoader;
import com.bribetix.scene.frame.pattern.util.PathLoader;

import java.io.File;

public class LockStyleShapeView extends View {
    private PathLoader shapeBuilder;
    private Paint maskPaint = new Paint();
    private int maskWidth;
    private int maskHeight;
    private Bitmap sourceBitmap;
    private Path shapePath;
    private Bitmap.Config bitmapConfig;
    private Paint borderPaint;
    private float borderWidth = 15.0f;
    private boolean drawBorder;
    private int borderColor;
    private PaintFlagsDrawFilter drawFilter;
    private int borderAlpha;
    private ScreenConfig displayConfig;
    private Bitmap maskBitmap;
    private String picturePath;

    public LockStyleShapeView(Context context, AttributeSet attrs) {
        super(context, attrs);

        maskPaint.setAntiAlias(true);
        shapePath = new Path();
        displayConfig = ScreenConfig.getInstance();
        // The border width follows screen density, so density 3 gives a 15 px stroke and replaces
        // the field's initial value.
        borderWidth = displayConfig.density * 5.0f;

        borderPaint = new Paint();
        borderPaint.setAntiAlias(true);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeJoin(Paint.Join.ROUND);
        // DST_OVER paints the stroke behind pixels already drawn. The half of the stroke over the
        // opaque picture stays hidden, and the border shows only outside the shape or where the
        // picture is transparent.
        borderPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OVER));
        borderPaint.setStrokeWidth(borderWidth);

        drawFilter = new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG
                | Paint.FILTER_BITMAP_FLAG);

        // On screens denser than 2 the mask uses 2 bytes per pixel instead of 4. A 1080×1080 mask
        // then takes 2,332,800 bytes rather than 4,665,600.
        bitmapConfig = displayConfig.density > 2.0f ? Bitmap.Config.ARGB_4444
                : Bitmap.Config.ARGB_8888;
        initDefaults();

    }

    private void initDefaults() {
        drawBorder = true;
        borderColor = Color.WHITE;
        borderAlpha = 100;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    public void setBorderAlph(int borderAlpha) {
        this.borderAlpha = borderAlpha;
        updateBorderPaint();
        rebuildMask();
        invalidate();
    }

    /**
     * The path is built at the mask's own size, so its coordinates line up with the bitmap
     * rebuildMask creates.
     */
    private void setShapePath(int shapeId) {
        shapePath.rewind();
        shapePath = shapeBuilder.buildPath(getContext(), shapeId, maskWidth, maskHeight);
    }

    private void updateBorderPaint() {
        borderPaint.setColor(borderColor);
        borderPaint.setAlpha(borderAlpha);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (maskBitmap != null && !maskBitmap.isRecycled()) {
            canvas.drawBitmap(maskBitmap, 0, 0, maskPaint);
        }
    }

    /**
     * The picture is loaded lazily when it is absent or recycled. If it still cannot be obtained,
     * for example because picturePath is empty or decoding fails, the old mask is kept unchanged.
     */
    private void rebuildMask() {
        if (sourceBitmap == null
                || (sourceBitmap != null && sourceBitmap.isRecycled())) {
            loadPicture(picturePath);
            if (sourceBitmap == null
                    || (sourceBitmap != null && sourceBitmap.isRecycled()))
                return;
        }
        final int width = this.maskWidth;
        final int height = this.maskHeight;
        Bitmap scaledBitmap = ImageLoader.scaleBitmap(sourceBitmap, width, height);
        Bitmap newMask = Bitmap.createBitmap(width, height, bitmapConfig);
        Canvas canvas = new Canvas(newMask);
        canvas.setDrawFilter(drawFilter);
        // The PathShape's standard size equals its bounds, so the path is drawn at scale 1, and
        // the CLAMP shader repeats edge pixels if the scaled picture is smaller than the mask.
        ShapeDrawable clippedPicture = new ShapeDrawable(new PathShape(shapePath, width, height));
        BitmapShader shader = new BitmapShader(scaledBitmap,
                Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        clippedPicture.getPaint().setShader(shader);
        clippedPicture.setBounds(0, 0, width, height);
        clippedPicture.draw(canvas);
        if (drawBorder) {
            canvas.drawPath(shapePath, borderPaint);
        }
        // The new mask is fully drawn before the old one is recycled. The scaled copy is freed
        // because the shader is no longer drawn after this point.
        recycleBitmap(maskBitmap);
        maskBitmap = newMask;
        recycleBitmap(scaledBitmap);
    }

    /**
     * Returns the live mask. The next rebuildMask recycles it, so holders cannot use it after a
     * rebuild.
     */
    public Bitmap getMaskBitmap() {
        return maskBitmap;
    }

    /**
     * A null or empty path leaves sourceBitmap unchanged. When the file does not exist, the
     * picture_add placeholder is decoded instead, at ARGB_4444 below KitKat to halve its memory.
     */
    private void loadPicture(String path) {
        if (!TextUtils.isEmpty(path)) {
            File file = new File(path);
            if (file.exists()) {
                sourceBitmap = BitmapFactory.decodeFile(path);
            } else {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    sourceBitmap = BitmapFactory.decodeResource(getResources(),
                            R.drawable.picture_add);
                } else {
                    BitmapFactory.Options options = new BitmapFactory.Options();
                    options.inPreferredConfig = Bitmap.Config.ARGB_4444;
                    options.inJustDecodeBounds = false;
                    sourceBitmap = BitmapFactory.decodeResource(getResources(),
                            R.drawable.picture_add, options);
                }
            }
        }
    }

    private void recycleBitmap(Bitmap bitmap) {
        if (bitmap != null && !bitmap.isRecycled()) {
            bitmap.recycle();
        }
    }
}
