/*
 * Draws a square image that shows one of two number bitmaps, input_number while hasPut is true and
 * output_number otherwise, tinted to the digit colour saved for the current unlock style. The
 * constructor decodes both bitmaps, reads UNLOCK_STYLE from preferences to pick the colour key,
 * then builds the colour matrix filter that every draw uses. onMeasure sizes the view to the
 * smaller side, and onDraw paints the chosen bitmap at the top-left through the tinting paint
 * instead of drawing ImageView's own drawable.
 */
package com.bribetix.scene.frame.pattern.lockview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.bribetix.scene.frame.hearbeart.R;
import com.bribetix.scene.frame.pattern.preferences.BasedPreferences;

public class LockScreenInputView extends ImageView {

    private Paint paint = new Paint();
    private ColorMatrixColorFilter colorFilter;
    /**
     * Static, so every instance shares one colour: each construction that matches a known style
     * overwrites it for all views, and any other style keeps whatever value is already there,
     * starting at 0xff555555.
     */
    public static int fontColor = 0xff555555;
    private Context appContext;
    public static float fontSize = 20f;

    private BasedPreferences settings;
    private Bitmap inputBitmap = null;
    private Bitmap outputBitmap = null;
    private boolean hasPut;

    /**
     * invalidate only schedules a redraw, so the assignment after it still lands before the next
     * onDraw picks its bitmap.
     */
    public void setHasPut(boolean hasPut) {
        invalidate();
        this.hasPut = hasPut;
    }

    public LockScreenInputView(Context context) {
        this(context, null);
    }

    public LockScreenInputView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
        setClickable(true);
        appContext = context.getApplicationContext();
        settings = new BasedPreferences(appContext);
        inputBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.input_number);
        outputBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.output_number);
        // Styles 2, 6 and 7 share the DIGIT_COLOR key, and styles 3, 5 and 8 each have their own
        // key. Every key falls back to white when it was never saved.
        int lockerStyle = settings.getInt("UNLOCK_STYLE", 0);
        if (lockerStyle == 2 || lockerStyle == 6 || lockerStyle == 7) {
            fontColor = settings.getInt("DIGIT_COLOR", appContext.getResources().getColor(android.R.color.white));
        } else if (lockerStyle == 3) {
            fontColor = settings.getInt("PICTURE_FONT_COLOR", appContext.getResources().getColor(android.R.color.white));
        } else if (lockerStyle == 5) {
            fontColor = settings.getInt("LPICTURE_FONT_COLOR", appContext.getResources().getColor(android.R.color.white));
        } else if (lockerStyle == 8) {
            fontColor = settings.getInt("CIRCLE_FONT_COLOR", appContext.getResources().getColor(android.R.color.white));
        }
        updateColorFilter();
    }

    /**
     * Scales each channel so that a source value of 0xf0 (240) comes out as fontColor's value. For
     * white, red gets 255/240 ≈ 1.0625, so 240 maps to 255. Alpha gets 255/255 = 1 for an opaque
     * colour. The offset column stays 0.
     */
    private void updateColorFilter() {
        float[] colorTransform = {  0, 0, 0, 0, 0,
                0, 0, 0, 0, 0,
                0, 0, 0, 0, 0,
                0, 0, 0, 0, 0};
        colorTransform[0] = Color.red(fontColor) / (float) Color.red(0xfff0f0f0);
        colorTransform[6] = Color.green(fontColor) / (float) Color.green(0xfff0f0f0);
        colorTransform[12] = Color.blue(fontColor) / (float) Color.blue(0xfff0f0f0);
        colorTransform[18] = Color.alpha(fontColor) / (float) Color.alpha(0xfff0f0f0);
        colorFilter = new ColorMatrixColorFilter(colorTransform);
        paint.setColorFilter(colorFilter);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int suggestedWidth = getSuggestedMinimumWidth();
        int suggestedHeight = getSuggestedMinimumHeight();
        int widthSize = resolveDimension(widthMeasureSpec, suggestedWidth);
        int heightSize = resolveDimension(heightMeasureSpec, suggestedHeight);
        // Forces a square. For example, width EXACTLY 300 and height EXACTLY 200 measure as
        // 200×200.
        int minsize = Math.min(widthSize, heightSize);
        setMeasuredDimension(minsize, minsize);
    }

    private int resolveDimension(int measureSpec, int contentSize) {
        int specSize = MeasureSpec.getSize(measureSpec);
        switch (MeasureSpec.getMode(measureSpec)) {
            case MeasureSpec.AT_MOST:
                return Math.min(specSize, contentSize);
            case MeasureSpec.UNSPECIFIED:
                return contentSize;
            case MeasureSpec.EXACTLY:
            default:
                return specSize;
        }
    }

    /**
     * Any exception from drawing is swallowed, such as one from a bitmap that failed to decode and
     * is null, so the view is left blank instead of crashing.
     */
    @Override
    public void onDraw(Canvas canvas) {
        try {
            Bitmap src = hasPut ? inputBitmap : outputBitmap;
            canvas.drawBitmap(src, 0, 0, paint);
        } catch (Exception e) {
        }
    }
}
